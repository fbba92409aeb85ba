/*
 * Shows the app's name and version under a toolbar titled with the app name, and the toolbar's
 * navigation button finishes the activity.
 */
package com.meldetro.libsetting

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.velrolin.sgfunnyquotes.BuildConfig
import com.velrolin.sgfunnyquotes.R

/**
 * About screen: the app's name and version.
 */
class SettingAboutApp : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_about)
        findViewById<MaterialToolbar>(R.id.top_app_bar).apply {
            // The app name fills the placeholder of setting_about_app, so the title follows both
            // string resources.
            title = getString(R.string.setting_about_app, getString(R.string.app_name))
            setNavigationOnClickListener { finish() }
        }
        // The text has two lines: the app name, then the setting_version string filled with
        // BuildConfig.VERSION_NAME.
        findViewById<TextView>(R.id.setting_about_text).text =
            getString(R.string.app_name) + "\n" + getString(R.string.setting_version, BuildConfig.VERSION_NAME)
    }
}
