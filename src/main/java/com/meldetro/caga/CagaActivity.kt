/*
 * Launcher screen that shows a category list and opens a category screen when a row is tapped.
 * Before super.onCreate it sets up preferences, writes first-run defaults, starts ads, resets the
 * notification schedule weekly, runs the preference migration and applies night mode. The list
 * comes from the local repository and is fetched from the server first when the stored list is
 * empty or over a day old. Back needs two presses within two seconds to exit. On API 33 and above
 * it may prompt for notification permission.
 */
package com.meldetro.caga

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.MobileAds
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.velrolin.sgfunnyquotes.R
import com.meldetro.base.BaseActivity
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.database.CatRepository
import com.meldetro.libconn.model.Cat
import com.meldetro.libconn.utils.DiffUtilCat
import com.meldetro.libnotif.ScheduleMain
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib
import com.meldetro.siga.databinding.ActivityCagaBinding
import com.meldetro.siga.PrefsMigration

class CagaActivity : BaseActivity() {

    private lateinit var binding: ActivityCagaBinding
    private lateinit var repo: CatRepository
    private lateinit var adapter: CagaActivityAdapter

    /**
     * Lazy, so the extra is read from the launching intent only once, on first use near the end of
     * onCreate.
     */
    private val isCalledFromNotif by lazy { intent.getBooleanExtra("notification_open_new", false) }

    private val catLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Nothing to do here
    }

    /**
     * Stores 1 when granted and 2 when denied. The default 0 means no answer yet, and only that
     * state lets the dialog below appear.
     */
    private val permissionPostLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            prefs.write(1, "notif_permission_enabled")
        } else {
            prefs.write(2, "notif_permission_enabled")
        }
    }

    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later.
     */
    private var doubleBackToExitPressedOnce = false

    /**
     * "new" and "fav" ignore position and pass cat_id 0. Any other mode looks up the adapter row,
     * where index 0 is the header inserted by processCatsData. The result callback is empty, so
     * nothing changes on return.
     */
    fun catClicked(position: Int, mode: String) {
        Log.d("catClicked", "$mode, $position")
        val i = Intent(this, CgCatActivity::class.java)
        when (mode) {
            "new" -> {
                i.apply {
                    putExtra("title", "New")
                    putExtra("sort", "new")
                    putExtra("cat_id", 0)
                }
            }
            "fav" -> {
                i.apply {
                    putExtra("title", "Favorite")
                    putExtra("sort", "fav")
                    putExtra("cat_id", 0)
                }
            }
            else -> {
                // A position outside the current list returns without launching anything.
                val cat = adapter.cats.getOrNull(position) ?: return
                i.apply {
                    putExtra("title", cat.title)
                    putExtra("sort", "hot")
                    putExtra("cat_id", cat.id)
                }
            }
        }
        catLauncher.launch(i)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        prefs = PrefsHelper(this)
        repo = CatRepository(getString(R.string.app_id).toInt())

        // Read before the one-time defaults write it, for the migration below.
        val migrate = prefs.read(0, "preferences_version") < 1
        // Once this block stores preferences_version 1, it is skipped on every later launch.
        if (prefs.read(0, "preferences_version") < 1) {
            prefs.write("usercode", generateID3())
            prefs.write("can_show_ads", true)
            prefs.write("date_firstlaunch", System.currentTimeMillis())
            prefs.write("has_click_apprater", false)
            prefs.write(1, "preferences_version")
        }

        // With the default true, ads initialize unless the flag was stored as false.
        if (prefs.prefs.getBoolean("can_show_ads", true)) MobileAds.initialize(this) {}

        // The stored count defaults to 0, so the first launch stores 1.
        val launchCount = prefs.read(0, "launch_count") + 1
        prefs.write(launchCount, "launch_count")

        ConnMain.connInit(this)
        // Weekly reset of the notification schedule and the cached empty pages
        if (StaticLib.ageHours(prefs.prefs.getLong("last_checkpoint_168_time", 0L)) > 168) {
            ScheduleMain(this).changeSchedule()
            prefs.write("empty_pages_hot", "0,")
            prefs.write("empty_pages_new", "0,")
            prefs.write("last_checkpoint_168_time", System.currentTimeMillis())
        }
        // migrate was computed before the block above wrote version 1, so it is true only on the
        // launch that wrote the defaults.
        PrefsMigration.migratePreferences(this, migrate)

        // Set before super.onCreate so the activity is created with the chosen mode. Night is the
        // default when nothing is stored.
        AppCompatDelegate.setDefaultNightMode(
            if (prefs.prefs.getBoolean("mode_night", true)) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
        super.onCreate(savedInstanceState)

        binding = ActivityCagaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = CagaActivityAdapter(
            Glide.with(this)
        ) { action, position -> catClicked(position, action) }
        binding.cgCatList.layoutManager = LinearLayoutManager(this)
        binding.cgCatList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { requestCatList() }

        val isOlderThanDay =
            StaticLib.ageHours(prefs.prefs.getLong("last_app_cat_request_time", 0L)) > 24

        // An empty stored list or one older than 24 hours triggers a server request, and the
        // spinner shows meanwhile. Otherwise the stored rows are shown as they are.
        repo.selectCatsBySort { tempList ->
            if (tempList.isEmpty() or isOlderThanDay) {
                requestCatList()
            } else {
                processCatsData(tempList)
            }
        }

        prefs.write("last_launch_time", System.currentTimeMillis())
        // A launch from a notification goes straight to the "new" list, and the position argument
        // is ignored for that mode.
        if (isCalledFromNotif) catClicked(0, "new")

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first press arms the flag and shows the snackbar. A second press within 2000
                // ms calls finish.
                if (doubleBackToExitPressedOnce) finish()
                doubleBackToExitPressedOnce = true
                Snackbar.make(binding.cgRoot, "Press BACK again to exit", Snackbar.LENGTH_SHORT).show()
                Handler(Looper.getMainLooper()).postDelayed({
                    doubleBackToExitPressedOnce = false
                }, 2000)
            }
        })

        // SDK_INT above 32 means API 33 or later, where POST_NOTIFICATIONS must be requested at
        // runtime.
        if (Build.VERSION.SDK_INT > 32) {
            Log.w(
                "VKDEBUG - NOTIF_PERMISSION_STATUS",
                prefs.read(0, "notif_permission_enabled").toString()
            )
            // Prompts only when no answer is stored and the last "not now" tap is at least 168
            // hours old. Closing the dialog without a button stores nothing, so it can appear
            // again on the next launch.
            if (prefs.read(0, "notif_permission_enabled") == 0
                && StaticLib.ageHours(prefs.prefs.getLong("notif_permission_last", 0L)) >= 168) {
                // Shown after 1000 ms and placed at the bottom of the window.
                Handler(Looper.getMainLooper()).postDelayed({
                    MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.dialog_notify_title, getString(R.string.app_name)))
                        .setMessage(getString(R.string.dialog_notify_message))
                        .setNeutralButton(getString(R.string.raw_notnow)) { _, _ ->
                            prefs.write("notif_permission_last", System.currentTimeMillis())
                        }
                        .setPositiveButton(getString(R.string.raw_enable)) { _, _ ->
                            permissionPostLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                        .also {
                            it.show().window?.setGravity(Gravity.BOTTOM)
                        }
                }, 1000L)
            }
        }
    }

    /**
     * Mutates the given list by inserting the header row with view_type 5 at index 0. The diff
     * must run against the old adapter list before it is replaced, or no updates would be
     * dispatched. It also stops the refresh spinner.
     */
    private fun processCatsData(cats: MutableList<Cat>) {
        // Put a fixed entry at the top of the list
        cats.add(0, Cat(view_type = 5))
        DiffUtil.calculateDiff(DiffUtilCat(cats, adapter.cats)).dispatchUpdatesTo(adapter)
        adapter.cats = cats
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * The request starts from a runnable posted to the list view. On success the list is reloaded
     * from the repository and the request time is stamped. Because the time is written only on
     * success, a failed fetch is retried on the next launch.
     */
    fun requestCatList() {
        binding.swipeRefresh.isRefreshing = true
        binding.cgCatList.post {
            repo.getAppCat { page ->
                if (page.success) {
                    repo.selectCatsBySort { newCatList ->
                        processCatsData(newCatList)
                        prefs.write("last_app_cat_request_time", System.currentTimeMillis())
                    }
                } else {
                    showToast(page.message)
                    // The stored list (or the home row alone) still shows when the server fails.
                    repo.selectCatsBySort { processCatsData(it) }
                }
            }
        }
    }
}
