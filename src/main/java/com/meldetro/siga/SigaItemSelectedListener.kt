package com.meldetro.siga

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

internal class SigaItemSelectedListener(
    private val activity: SigaActivity
) : NavigationBarView.OnItemSelectedListener {

    /**
     * This only remembers the chosen item; returning true makes the bar show it as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.prefs.write("selected_bottomnav", item.itemId)
        return true
    }

}
