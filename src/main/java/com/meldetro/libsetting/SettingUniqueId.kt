/*
 * Displays the usercode held by PrefsHelper under a toolbar whose navigation button finishes the
 * activity.
 */
package com.meldetro.libsetting

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libutils.PrefsHelper

/**
 * Unique ID screen: the usercode this app sends to the server.
 */
class SettingUniqueId : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_unique_id)
        findViewById<MaterialToolbar>(R.id.top_app_bar).apply {
            setTitle(R.string.caga_unique_id)
            setNavigationOnClickListener { finish() }
        }
        // The code is read once, when the screen is created, from a new PrefsHelper over this
        // activity.
        findViewById<TextView>(R.id.setting_unique_id_text).text = PrefsHelper(this).usercode
    }
}
