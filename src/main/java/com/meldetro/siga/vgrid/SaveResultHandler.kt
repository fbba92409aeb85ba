/*
 * Reports the result of saving an image to a device path: on success it asks the media scanner to
 * index the file so galleries can list it and shows a toast, and on failure it shows a toast
 * naming the path.
 */
package com.meldetro.siga.vgrid

import android.media.MediaScannerConnection
import android.widget.Toast
import java.io.File

class SaveResultHandler(private val uriPath: String, private val activity: SwipeActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val appFile = File(uriPath)
            MediaScannerConnection.scanFile(activity,
                arrayOf(appFile.toString()),
                null,
                null)
            Toast.makeText(activity, "File Saved", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "ERROR saving: $uriPath", Toast.LENGTH_SHORT).show()
        }
    }
}
