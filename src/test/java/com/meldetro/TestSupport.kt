package com.meldetro

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Waits for work on other threads (HTTP, database, Glide), running what they post to the main
 * looper, until [done] holds or the time is up.
 */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting")
        // Runs everything other threads have posted to the main looper. The sleep gives those
        // threads time to post more.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Makes the call and waits for the value it hands to its callback. */
fun <T : Any> await(call: ((T) -> Unit) -> Unit): T {
    var result: T? = null
    call { result = it }
    waitUntil { result != null }
    // T is non-null, so a null result means the callback never ran. In that case it times out
    // after the default 15 s.
    return result!!
}
