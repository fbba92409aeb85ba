/*
 * Caches one item's image through a Glide download-only request, which fetches the file without
 * decoding it. PreloadDownloadListener gets the result and calls done on success.
 */
package com.meldetro.siga.preload

import com.bumptech.glide.Glide
import com.meldetro.libconn.model.Pint

class PreloadDownloadRunnable(private var activity: PreloadActivity, private var pint: Pint, private val done: () -> Unit) : Runnable {

    override fun run() {
        val manager = Glide.with(activity)

        // submit returns at once, and the listener reports the outcome later.
        manager
            .downloadOnly()
            .load(pint.url)
            .listener(PreloadDownloadListener(activity, pint, done))
            .submit()
    }

}
