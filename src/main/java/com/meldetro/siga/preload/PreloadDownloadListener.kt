package com.meldetro.siga.preload

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.meldetro.libconn.model.Pint
import java.io.File

class PreloadDownloadListener(private val activity: PreloadActivity, private val pint: Pint, private val done: () -> Unit) :
    RequestListener<File> {

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: com.bumptech.glide.request.target.Target<File>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Success hands over to done, which marks the item cached and advances the counters on
        // the main thread.
        done()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        // A failure still counts down and advances progress, so a bad URL cannot keep loading
        // going, but cachedCount stays as it was. The counters change on the main thread only.
        activity.runOnUiThread {
            activity.unCachedLeft--
            activity.progressVal++
        }
        return false
    }
}
