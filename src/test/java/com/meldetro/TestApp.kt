package com.meldetro

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate

/**
 * The tests' application (robolectric.properties). Robolectric reuses one sandbox for all tests,
 * so AppCompat's static list of live activities would carry those of earlier tests over, and a
 * night-mode change would recreate them all. Each test starts with none, as a new process does.
 */
class TestApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Reads AppCompat's private static field by name. If it is renamed, getDeclaredField
        // throws NoSuchFieldException and every test fails at startup.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        delegates.isAccessible = true
        (delegates.get(null) as MutableCollection<*>).clear()
        // Resets the night mode an earlier test may have changed in the shared sandbox.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
