package com.meldetro.siga

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.velrolin.sgfunnyquotes.R

internal class SigaItemSelectedListener(
    private val activity: SigaActivity
) : NavigationBarView.OnItemSelectedListener {

    /**
     * Shows the chosen item's fragment and remembers the item; returning true makes the bar show
     * it as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_home -> activity.loadFragment(HomeFragment())
            R.id.menu_favorite -> activity.loadFragment(FavoriteFragment())
            R.id.menu_setting -> activity.loadFragment(SettingFragment())
        }
        activity.prefs.write("selected_bottomnav", item.itemId)
        return true
    }

}
