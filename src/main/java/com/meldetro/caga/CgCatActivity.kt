/*
 * Shows one category's items in a list or grid fragment, configured by the "title", "sort" and
 * "cat_id" intent extras. The top bar menu switches between list and grid, saved as "view_mode",
 * and sets two hide filters saved as boolean prefs. Each change writes prefs first and then
 * rebuilds the menu or replaces the fragment, so the new fragment and menu read the fresh values.
 * prefs is assigned in onCreate before reloadMenu or reloadFragment runs.
 */
package com.meldetro.caga

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrolin.sgfunnyquotes.R
import com.meldetro.base.BaseActivity
import com.meldetro.libconn.ConnMain
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libview.GridFragment
import com.meldetro.libview.ListFragment
import com.meldetro.siga.databinding.ActivityCagaCatBinding

class CgCatActivity : BaseActivity() {

    private lateinit var binding: ActivityCagaCatBinding

    /**
     * Each extra is read lazily on first use; a missing one gives an empty title or sort, or
     * category id 0.
     */
    private val title: String by lazy {
        intent.getStringExtra("title") ?: ""
    }

    private val sort: String by lazy {
        intent.getStringExtra("sort") ?: ""
    }

    private val catid: Int by lazy {
        intent.getIntExtra("cat_id", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android may start this screen first (a restored task), before CagaActivity opened the
        // database, so it opens it itself, as libview.SwipeActivity does.
        ConnMain.connInit(this)
        super.onCreate(savedInstanceState)
        binding = ActivityCagaCatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be set before reloadMenu and reloadFragment, which both read prefs.
        prefs = PrefsHelper(this)

        binding.topAppBar.apply {
            setNavigationOnClickListener {
                finish()
            }

            setTitle(this@CgCatActivity.title)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_item_filter -> {

                        val items = arrayOf("Hide viewed", "Hide downvoted")
                        // The checkboxes start from the saved values: hide_viewed defaults to off
                        // and hide_downvoted to on.
                        val checkedItems = booleanArrayOf(prefs.read("hide_viewed", false), prefs.read("hide_downvoted", true))

                        MaterialAlertDialogBuilder(this@CgCatActivity)
                            .setIcon(R.drawable.ic_baseline_filter_list_24)
                            .setTitle("Filter")
                            .setMultiChoiceItems(items, checkedItems) { _: DialogInterface, w: Int, b: Boolean ->
                                checkedItems[w] = b
                            }
                            .setNegativeButton("Cancel") { _: DialogInterface, _: Int -> }
                            .setPositiveButton("Apply") { _, _ ->
                                prefs.write("hide_viewed", checkedItems[0])
                                prefs.write("hide_downvoted", checkedItems[1])
                                // Runs only after both prefs are saved, so the new fragment sees
                                // the filters; Cancel discards the toggled values.
                                reloadFragment()
                            }
                            .show()

                        // Returning true marks the menu click as handled.
                        true
                    }
                    R.id.menu_item_grid -> {
                        prefs.write("view_mode", "grid")
                        // The menu is rebuilt so the option just chosen is hidden and only the
                        // other layout is offered.
                        reloadMenu()
                        reloadFragment()
                        true
                    }
                    R.id.menu_item_list -> {
                        prefs.write("view_mode", "list")
                        reloadMenu()
                        reloadFragment()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }

        reloadMenu()

        // A recreated screen (night mode, rotation) keeps its restored fragment, which gets the
        // viewer's result.
        if (savedInstanceState == null) reloadFragment()

    }

    fun reloadFragment() {
        // Only "list" selects ListFragment; any other stored value falls through to the grid, and
        // a missing pref means list.
        val viewMode = prefs.prefs.getString("view_mode", "list")!!

        // Inside the fragments' apply blocks a bare sort would be the fragment's own (read from
        // arguments not yet set), so the activity's is named.
        val fragment: Fragment = if (viewMode == "list") {
            ListFragment().apply {
                arguments = Bundle().apply {
                    putString("sort", this@CgCatActivity.sort)
                    putInt("cat_id", catid)
                }
            }
        } else {
            GridFragment().apply {
                arguments = Bundle().apply {
                    putString("sort", this@CgCatActivity.sort)
                    putInt("cat_id", catid)
                }
            }
        }
        // replace removes whatever fragment is in pintFrame, so repeated reloads leave exactly one
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(binding.pintFrame.id, fragment)
            .commit()
    }

    fun reloadMenu() {

        val viewMode = prefs.prefs.getString("view_mode", "list")!!

        val menu = binding.topAppBar.menu
        // The filter is only hidden and never shown again, which is enough because sort stays
        // fixed for the life of the activity.
        if (sort == "fav") {
            menu.findItem(R.id.menu_item_filter).isVisible = false
        }

        // Exactly one of grid and list is visible at a time, and it is the layout not currently in
        // use.
        if (viewMode == "grid") {
            menu.findItem(R.id.menu_item_grid).isVisible = false
            menu.findItem(R.id.menu_item_list).isVisible = true
        } else {
            menu.findItem(R.id.menu_item_grid).isVisible = true
            menu.findItem(R.id.menu_item_list).isVisible = false
        }
    }
}
