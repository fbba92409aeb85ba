/*
 * Opens the system share chooser for a file that was just written locally. It runs only when the
 * write succeeded and produced a file; otherwise it does nothing.
 */
package com.meldetro.siga.vgrid

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.meldetro.libutils.FileHelper
import java.io.File

class ShareFileCallback(private val activity: SwipeActivity) : (Boolean, File?) -> Unit {
    override fun invoke(status: Boolean, file: File?) {
        if (status && file != null) {
            Log.d("File Created: ", file.path)
            // The authority has to match a FileProvider declared as the package name plus
            // .provider, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity,
                activity.applicationContext.packageName + ".provider",
                file)

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
                // The MIME type comes from the activity's current pint at callback time, not from
                // the file itself.
                type = FileHelper.getFileMime(activity.pint.image_url)
            }
            activity.mediaShareLauncher.launch(Intent.createChooser(shareIntent, "Share via"))
        }
    }
}
