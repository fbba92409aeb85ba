/*
 * Wraps one private SharedPreferences file with typed read and write overloads and a few named
 * settings. getUsercode returns a lasting user identifier. It uses the stored usercode if present,
 * else copies a stored DeviceID, else stores the MD5 of a random long, so later calls return the
 * same value. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.meldetro.libutils

import android.content.Context
import android.content.SharedPreferences
import java.util.Random

class PrefsHelper(val context: Context) { // preferences helper class
    val prefs: SharedPreferences = context.getSharedPreferences("siga", Context.MODE_PRIVATE)

    fun getUsercode(): String {
        var dev_id = read("usercode", "")
        if (dev_id == "") {
            dev_id = read("DeviceID", "")
            // This copies the DeviceID even when it is empty. The check below then replaces an
            // empty value.
            write("usercode", dev_id)
        }
        if (dev_id == "") {
            // Yields 32 lowercase hex characters from a random number.
            dev_id = md5(Random().nextLong().toString())
            write("usercode", dev_id)
        }
        return dev_id
    }

    /**
     * The explicit JVM name avoids a clash between this property's default getter and the
     * getUsercode function.
     */
    val usercode: String @JvmName("usercode") get() = getUsercode()

    /**
     * Night mode counts as on until a value is stored.
     */
    val nightMode: Boolean get() = read("mode_night", true)
    val hideVisited: Boolean get() = read("hide_visited", false)
    val offlineMode: Boolean get() = read("mode_offline", false)

    /**
     * Returns defValue when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    fun read(key: String, defValue: String): String { return prefs.getString(key, defValue)!! }

    fun write(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun read(key: String, defValue: Boolean): Boolean { return prefs.getBoolean(key, defValue) }

    fun write(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun read(key: String, defValue: Int): Int { return prefs.getInt(key, defValue) }

    fun write(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun read(key: String, defValue: Long): Long { return prefs.getLong(key, defValue) }

    // The newer code passes the default or value first.
    fun read(defValue: Int, key: String): Int = read(key, defValue)

    fun write(value: Int, key: String) = write(key, value)

    fun write(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
