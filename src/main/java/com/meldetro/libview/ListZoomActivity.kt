/*
 * Shows one image full screen under a toolbar whose menu can offer setting it as wallpaper and a
 * prompt to review the app. The image URL and the toolbar title come from the launching intent's
 * "image_url" and "title" extras. A stored open counter and a stored tap flag decide whether the
 * review item shows. onCreate reads the counter before building the menu and writes the
 * incremented value only at the end, so each open is judged on the count of earlier opens.
 * checkMenuVisibility mirrors the two flags onto the menu and is only called after inflateMenu.
 */
package com.meldetro.libview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.meldetro.siga.databinding.ActivityVlistZoomBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libutils.FileHelper
import com.meldetro.libutils.PrefsHelper

class ListZoomActivity : AppCompatActivity() {

    /**
     * Lazy, so the intent is read on first access; a missing extra becomes an empty string instead
     * of null.
     */
    private val imageUrl: String by lazy { intent.getStringExtra("image_url") ?: "" }
    private val title: String by lazy { intent.getStringExtra("title") ?: "" }
    private lateinit var binding: ActivityVlistZoomBinding
    private lateinit var fileHelper: FileHelper
    private lateinit var prefs: PrefsHelper
    private var zoomCount = 0
    private var canWallpaper = false
    private var canReviewApp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVlistZoomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fileHelper = FileHelper(this)
        prefs = PrefsHelper(this)
        zoomCount = prefs.read(0, "zoom_click_count")

        // Wallpaper support is switched by a string resource, and any value other than "1" leaves
        // it off.
        if (getString(R.string.enable_wallpaper) == "1") canWallpaper = true
        // The review item is offered once 20 earlier opens are counted and only until the user has
        // tapped it once.
        if (zoomCount >= 20) {
            if (prefs.prefs.getBoolean("has_click_apprater", false).not()) canReviewApp = true
        }

        // Initiate toolbar
        binding.topAppBar.apply {
            this.setNavigationOnClickListener { finish() }
            this.title = this@ListZoomActivity.title

            // Menu for setting wallpaper and reviewing the app
            if (canWallpaper || canReviewApp) {
                this.inflateMenu(R.menu.menu_zoom_appbar)
                this.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.menu_item_zoom_wallpaper -> {
                            val wallChoices = arrayOf("Home Screen", "Lock Screen", "Home Screen and Lock Screen")
                            // Index of the chosen target, starting at 0 (Home Screen) and updated
                            // on each radio tap; the positive button passes it to setWallpaper, so
                            // picking the third entry sends 2.
                            var optSelected = 0

                            val mbd = MaterialAlertDialogBuilder(this@ListZoomActivity)
                                .setTitle(resources.getString(R.string.dialog_filter_title))
                                .setSingleChoiceItems(wallChoices, optSelected) { _, which ->
                                    optSelected = which
                                }
                                .setNeutralButton(resources.getString(R.string.raw_cancel)) { _, _ ->
                                }
                                .setPositiveButton(getString(R.string.raw_confirm)) { _, _ ->
                                    if (canWallpaper) fileHelper.setWallpaper(imageUrl, optSelected) { _, msg ->
                                        Toast.makeText(this@ListZoomActivity, msg, Toast.LENGTH_SHORT).show()
                                    }
                                }

                            mbd.show()

                            true
                        }
                        R.id.menu_item_zoom_reviewapp -> {
                            // The flag is stored before leaving for the store so the item never
                            // comes back on later opens, and the item is hidden at once on this
                            // screen.
                            prefs.write("has_click_apprater", true)
                            canReviewApp = false
                            checkMenuVisibility()
                            try {
                                // The market: scheme opens a store app; if no activity handles it,
                                // the same package page is opened over https in a browser instead.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                            } catch (e: android.content.ActivityNotFoundException) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                            }
                            true
                        }
                        else -> false
                    }
                }

                checkMenuVisibility()
            }
        }

        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.caga_placeholder)
            .error(R.drawable.caga_error)
            .into(binding.vlistZoomPhotoview)

        // Counts this open after the read above, so the review item first appears on the 21st open.
        prefs.write(zoomCount + 1, "zoom_click_count")
    }

    /**
     * Needs the menu that onCreate inflates; it resets both items on each call, so any change to
     * either flag must be followed by a call here.
     */
    private fun checkMenuVisibility() {
        binding.topAppBar.menu.findItem(R.id.menu_item_zoom_wallpaper).isVisible = canWallpaper
        binding.topAppBar.menu.findItem(R.id.menu_item_zoom_reviewapp).isVisible = canReviewApp
    }
}
