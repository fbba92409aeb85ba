/*
 * Starts the app's main screen and carries older preference files forward. On each creation
 * SigaActivity decides from "preferences_version" whether migration is due, writes first-launch
 * defaults, counts the launch, and runs a weekly reschedule. It then hands that decision to
 * PrefsMigration, applies the night mode, and inflates the layout. Selecting a bottom-navigation
 * item loads its fragment into the main container through loadFragment. A back press exits only
 * when it is repeated within two seconds.
 */
package com.meldetro.siga

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.gms.ads.MobileAds
import com.meldetro.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.velrolin.sgfunnyquotes.R
import com.velrolin.sgfunnyquotes.databinding.ActivitySigaBinding
import com.meldetro.libconn.ConnMain
import com.meldetro.libschedule.ScheduleMain
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib
import com.meldetro.libutils.md5
import java.util.Random
import java.util.UUID

/**
 * The migration of the older "apprater" and "profile" preferences; SigaActivity and CagaActivity
 * both run it at start.
 */
object PrefsMigration {
    /**
     * with(context) lets the getSharedPreferences and contentResolver calls below resolve on the
     * given context.
     */
    fun migratePreferences(context: Context, migrate: Boolean): Unit = with(context) {
        //// Migrate old preferences
        val szPrevPrefsName = "siga"
        val prevPrefsSiga = getSharedPreferences(szPrevPrefsName, Context.MODE_PRIVATE)
        val prevPrefsSigaEditor = prevPrefsSiga.edit()

        // This migration writes into the old "siga" file and marks that file with its own
        // preferences_version, so it runs at most once per install. The caller reads that flag
        // before its first-launch defaults write it.
        if (migrate) {
            val szApprRatePrefsName = "apprater"
            val prevPrefsAppRate = getSharedPreferences(szApprRatePrefsName, Context.MODE_PRIVATE)

            val szPrefsProfileName = "profile"
            val prevPrefsProfile = getSharedPreferences(szPrefsProfileName, Context.MODE_PRIVATE)

            // migrate all preferences
            prevPrefsSigaEditor.putBoolean(
                "has_click_apprater",
                prevPrefsAppRate.getBoolean("dontshowagain", false)
            )
            // The old file stored the count as a Long, so it is narrowed to Int; a missing value
            // counts as one launch.
            prevPrefsSigaEditor.putInt(
                "launch_count",
                prevPrefsAppRate.getLong("launch_count", 1L).toInt()
            )
            prevPrefsSigaEditor.putLong(
                "date_firstlaunch",
                prevPrefsAppRate.getLong("date_firstlaunch", System.currentTimeMillis())
            )
            prevPrefsSigaEditor.putLong(
                "date_rewarded",
                prevPrefsProfile.getLong("date_rewarded4", StaticLib.threeDaysAgo)
            )

            val szId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val szDevideID = md5(szId ?: Random().nextLong().toString())
            // An existing "DeviceID" in the old file wins; only when it is absent is the hashed
            // ID, or a hashed random number, used.
            prevPrefsSigaEditor.putString(
                "usercode",
                prevPrefsSiga.getString("DeviceID", szDevideID)
            )
            prevPrefsSigaEditor.putBoolean("can_show_ads", true)

            prevPrefsSigaEditor.putInt("preferences_version", 1)

            // Commit all to disk
            prevPrefsSigaEditor.apply()
        }

        prevPrefsSiga.getInt("app_version", 0)
    }
}

open class SigaActivity : BaseActivity() {

    /**
     * Set by the first back press and cleared 2000 ms later by the posted task.
     */
    var doubleBackToExitPressedOnce = false

    override fun onBackPressed() {
        // A second press while the flag is still set falls through to the normal back behaviour,
        // which finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
        Snackbar.make(
            binding.mainfr, "Press BACK again to exit", Snackbar.LENGTH_SHORT
        ).setAnchorView(binding.bottomNav).show()
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000L)
    }

    /**
     * Assigned in onCreate; onBackPressed relies on it for the Snackbar anchor.
     */
    lateinit var binding: ActivitySigaBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // The splash screen is installed before super.onCreate, which the androidx splashscreen
        // library requires.
        installSplashScreen()

        // prefs must be set before any read below.
        prefs = PrefsHelper(this)
        // Read before the first-launch block writes preferences_version into the same "siga" file,
        // which would otherwise always skip the migration below.
        val migrate = prefs.read("preferences_version", 0) < 1

        if (prefs.read("preferences_version", 0) < 1) {
            // Generate user code from android ID
            val szId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val szDevideID = md5(szId ?: UUID.randomUUID().toString())

            prefs.write("usercode", szDevideID)
            prefs.write("can_show_ads", true)
            prefs.write("date_firstlaunch", System.currentTimeMillis())
            prefs.write("has_click_apprater", false)

            prefs.write("preferences_version", 1)
        }

        // The ads SDK is initialized only when ads are allowed, which is the default when the key
        // is missing.
        if (prefs.read("can_show_ads", true)) {
            MobileAds.initialize(this) {}
        }

        // onCreate also runs when the activity is recreated, for example by reloadActivity, so
        // those runs are counted too; with no stored value the first launch writes 1.
        val launchCount = prefs.read("launch_count", 0) + 1
        prefs.write("launch_count", launchCount)

        ConnMain().connInit(this)

        // At most once every 168 hours (a week), the schedule is changed and both empty-page lists
        // are reset.
        if (StaticLib.ageHours(prefs.read("last_checkpoint_168_time", 0L)) > 168) {
            val mSchedule = ScheduleMain(this)
            mSchedule.changeSchedule()

            // Reset the empty pages
            prefs.write("empty_pages_hot", "0," )
            prefs.write("empty_pages_new", "0," )

            prefs.write("last_checkpoint_168_time", System.currentTimeMillis())
        }

        PrefsMigration.migratePreferences(this, migrate)

        // Theme
        if (prefs.read("mode_night", true)) {
            // The night mode is set before super.onCreate, so the activity is created with the
            // stored mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        super.onCreate(savedInstanceState)

        binding = ActivitySigaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNav.setOnItemSelectedListener(SigaItemSelectedListener(this))


        // Restore the last selected item only within two hours of the previous launch
        var selectedBottomNav = prefs.read("selected_bottomnav", R.id.menu_home)

        // A stored item is kept only if the previous launch was within the last two hours;
        // otherwise the app opens on Home.
        if (StaticLib.ageHours(prefs.read("last_launch_time", 0L)) > 2) {
            selectedBottomNav = R.id.menu_home
        }

        // Setting the selected item triggers the listener, which loads the first fragment and
        // stores the item again.
        binding.bottomNav.selectedItemId = selectedBottomNav

        // Written after the check above, so the next launch measures its gap from this one.
        prefs.write("last_launch_time", System.currentTimeMillis())
    }

    fun loadFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            replace(R.id.mainfr, fragment)
            // Fragment swaps are kept off the back stack, so BACK goes straight to the
            // double-press exit logic.
            disallowAddToBackStack()
        }
    }

    //Refresh activity
    fun reloadActivity() {
        val intent = intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        finish()
        // The same intent is started again after finish, so onCreate runs again and re-reads
        // settings such as the night mode.
        startActivity(intent)
    }
}
