/*
 * Shows the settings screen: it loads stored preferences into a night-mode switch, an offline
 * switch and a notification-period spinner, and writes changes back through PrefsHelper. Each
 * switch change also sets the need_reload flag to true. A fresh launch clears that flag first.
 * Choosing a different period stores it and then asks ScheduleMain to change the notification
 * schedule.
 */
package com.meldetro.libsetting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.velrolin.sgfunnyquotes.R
import com.meldetro.libnotif.ScheduleMain
import com.meldetro.libsetting.databinding.ActivitySettingBinding
import com.meldetro.libutils.PrefsHelper

class SettingMain : AppCompatActivity() {
    lateinit var prefs: PrefsHelper
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PrefsHelper(this)
        // The flag is reset only on a fresh start, so a recreated activity keeps a true flag set
        // before it was recreated.
        if (savedInstanceState == null) prefs.write(PREF_NEED_RELOAD, false)

        binding.topAppBar.setNavigationOnClickListener { onBackPressed() }

        val appName = getString(R.string.app_name)
        binding.aboutAppTitle.text = getString(R.string.setting_about_app, appName)

        binding.aboutAppLayout.setOnClickListener { startActivity(Intent(this, SettingAboutApp::class.java)) }
        binding.uniqueIdLayout.setOnClickListener { startActivity(Intent(this, SettingUniqueId::class.java)) }

        // Set day/night switch state
        val isNightMode = prefs.prefs.getBoolean(PREF_MODE_NIGHT, true)
        // The stored state is applied before the listener is attached, so setting it here causes
        // no writes and no mode change; night mode defaults to on when nothing is stored.
        binding.switchDaynight.isChecked = isNightMode
        binding.switchDaynight.setOnCheckedChangeListener { _, isChecked ->
            prefs.write(PREF_MODE_NIGHT, isChecked)
            prefs.write(PREF_NEED_RELOAD, true)
            if (isChecked) {
                // Switching the app-wide default night mode lets AppCompat recreate the running
                // activities, which is why savedInstanceState is checked above.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Set offline switch state
        val isOfflineMode = prefs.prefs.getBoolean(PREF_MODE_OFFLINE, false)
        binding.switchOffline.isChecked = isOfflineMode
        binding.switchOffline.setOnCheckedChangeListener { _, isChecked ->
            prefs.write(PREF_MODE_OFFLINE, isChecked)
            prefs.write(PREF_NEED_RELOAD, true)
        }

        // Set notification settings spinner selection
        val stringArray = resources.getStringArray(R.array.notification_array)
        val arrayAdapter = ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, stringArray)
        binding.spinnerNotification.adapter = arrayAdapter
        var custom = prefs.prefs.getString(PREF_NOTIFICATION_PERIOD, "Weekly")!!
        var custom_pos = -1
        // The stored period is matched by exact string against the array. For an array of three
        // entries whose second is "Weekly", custom_pos becomes 1; with no match it stays -1.
        for ((inc, value: String) in stringArray.withIndex()) {
            if (custom == value){
                custom_pos = inc
                break
            }
        }
        binding.spinnerNotification.setSelection(custom_pos)

        binding.spinnerNotification.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // If the period changed, store it and reschedule the notifications
                if(prefs.read(PREF_NOTIFICATION_PERIOD, "Weekly") != stringArray[position]!!.toString()) {
                    prefs.write(PREF_NOTIFICATION_PERIOD, stringArray[position]!!.toString())
                    // The schedule is changed only after the new period has been written.
                    val schedule : ScheduleMain = ScheduleMain(this@SettingMain)
                    schedule.changeSchedule()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }
    }

    companion object {
        /**
         * These keys are private, so this activity reaches the values only through these names.
         */
        private const val PREF_NEED_RELOAD = "need_reload"
        private const val PREF_MODE_NIGHT = "mode_night"
        private const val PREF_MODE_OFFLINE = "mode_offline"
        private const val PREF_NOTIFICATION_PERIOD = "notification_period"
    }
}
