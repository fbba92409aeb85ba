/*
 * Base activity for the app's screens: it holds a PrefsHelper that subclasses must assign before
 * use, and offers a hashed device identifier and a short toast.
 */
package com.meldetro.base

import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.meldetro.libutils.PrefsHelper

import java.util.UUID

import com.meldetro.libutils.md5

open class BaseActivity : AppCompatActivity() {

    lateinit var prefs: PrefsHelper

    fun generateID3(): String {
        // When ANDROID_ID is null, a random UUID is used, so the result then differs on each call.
        val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: UUID.randomUUID().toString()
        return md5(id)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
