/*
 * Loads images by URL into bitmaps through Glide and writes them out: to a content URI, to
 * app-private or app-specific picture files, into the shared MediaStore image collection, or as
 * the device wallpaper. glideExport is the single loading path. Each save or wallpaper method
 * hands it a lambda that runs when Glide delivers the bitmap or fails, so results come back
 * through callbacks and not return values. The output format follows the URL's extension: PNG for
 * .png, otherwise JPEG at quality 95. The static helpers derive a mime type and a short file name
 * from a path's extension.
 */
package com.meldetro.libutils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Simple File helper class
 */
class FileHelper(private val context: Context) {
    companion object {
        fun isPng(fileName: String): Boolean {
            // Compares the lowercased text after the last dot, so "photo.PNG" is true, and a name
            // with no dot yields "" and is false.
            return if (fileName.lowercase(Locale.getDefault()).substringAfterLast('.', "") == "png") true
            else false
        }

        fun getFileMime(filePath: String): String {
            // The non-null assertion means an extension the mime map does not know, or a path with
            // no dot, ends in a NullPointerException.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.lowercase(Locale.getDefault()).substringAfterLast('.', ""))!!
        }

        fun getShortFileName(filePath: String): String {
            val name = filePath.substringAfterLast('/', "")
            // Keeps at most ten characters of the last path segment, then appends the lowercased
            // extension. For example, ".../abcdefghijkl.JPG" gives "abcdefghij.jpg", so names that
            // share those ten characters and the extension map to the same file.
            return name.substring(0, minOf(10, name.length)) + '.' + filePath.lowercase(Locale.getDefault()).substringAfterLast('.', "")

        }
    }

    /**
     * Reports (true, bitmap) once Glide has decoded the image, or (false, null) if loading fails.
     */
    fun glideExport(url: String, callback: (Boolean, Bitmap?) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object: CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.invoke(false, null)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    callback.invoke(true, resource)
                }

                // The bitmap goes straight to the callback and is not held here, so there is
                // nothing to release when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Opens the URI in write mode through the content resolver and reports only success or
     * failure.
     */
    fun save(url: String, uri: Uri, callback: (Boolean) -> Unit) {
        glideExport(url) { success, bitmap ->
            if (success && bitmap != null) { // write bitmap to the given uri
                try {
                    val descriptor = context.contentResolver.openFileDescriptor(uri, "w")
                    // A null descriptor from the resolver is reported as failure. use closes the
                    // descriptor on every path.
                    if (descriptor != null) descriptor.use {
                        val fOut = FileOutputStream(descriptor.fileDescriptor)
                        // The image is compressed into memory first and then written in a single
                        // call.
                        val bytes = ByteArrayOutputStream()

                        if (isPng(url))
                            // PNG is lossless, so the quality argument of 0 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes)
                        else
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes)

                        // Closed by use on success and on a failed write alike.
                        fOut.use { it.write(bytes.toByteArray()) }
                        callback.invoke(true) // report success
                    } else callback.invoke(false) // report failure
                } catch (e: FileNotFoundException) {
                    // Both open and write errors end in false after the trace is printed.
                    e.printStackTrace()
                    callback.invoke(false) // report failure
                } catch (e: IOException) {
                    e.printStackTrace()
                    callback.invoke(false) // report failure
                }
            } else callback.invoke(false) // report failure
        }
    }

    fun saveLocal(url: String, callback: (Boolean, File?) -> Unit) {
        // The file goes in the app's private files directory under the shortened name, replacing
        // any earlier file of that name.
        val localFile = File(context.filesDir, getShortFileName(url)) // get file from our disk
        saveLocal(url, localFile, callback)
    }

    /**
     * Writes the image to localFile; callback gets true and the file, or false and null.
     */
    private fun saveLocal(url: String, localFile: File, callback: (Boolean, File?) -> Unit) {
        glideExport(url) { success, bitmap ->
            if (success && bitmap != null) { // write bitmap to specified file
                try {
                    // Creates the file, or truncates it if it already exists.
                    val fOut = FileOutputStream(localFile)

                    if (isPng(url))
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut)
                    else
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut)

                    // The stream is closed before success is reported, so the file is complete
                    // when the callback reads it.
                    fOut.close()
                    callback.invoke(true, localFile) // report success
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    callback.invoke(false, null) // report failure
                } catch (e: IOException) {
                    e.printStackTrace()
                    callback.invoke(false, null) // report failure
                }
            } else callback.invoke(false, null) // report failure
        }
    }

    /**
     * Writes the image to the app's pictures folder and hands back the file's path, or "" on
     * failure.
     */
    fun glideSaveToDevice(url: String?, callback: (String) -> Unit) {
        // A null URL is treated as an empty string for both the file name and the load.
        val localFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getShortFileName(url ?: ""))
        // saveLocal passes a file whenever success is true, so the assertion holds on that path.
        saveLocal(url ?: "", localFile) { success, file -> callback.invoke(if (success) file!!.absolutePath else "") }
    }

    /**
     * Copies a saved image file into the device's shared pictures collection.
     */
    fun saveFileToDevice(path: String, activity: Activity, callback: (Boolean) -> Unit) {
        // Before Android 10 the collection needs a storage permission this app never asks for;
        // there the file itself is kept and the caller's scan lists it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return callback.invoke(true)
        // The display name comes from the file's own name, and the mime type from its extension
        // through getFileMime.
        val file = File(path)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, getFileMime(path))
        }
        try {
            // insert creates a new entry in the shared image collection and returns its URI, or
            // null.
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val out = uri?.let { activity.contentResolver.openOutputStream(it) }
            // A null URI or a null stream both end as failure before anything is copied.
            if (out == null) {
                callback.invoke(false)
                return
            }
            // The inner use closes the file input and the outer one closes the collection stream,
            // even when the copy throws.
            out.use { file.inputStream().use { input -> input.copyTo(it) } }
            callback.invoke(true)
        } catch (e: IOException) {
            e.printStackTrace()
            callback.invoke(false)
        }
    }

    @SuppressLint("MissingPermission")
    fun setWallpaper(imageUrl: String, wallpaperMode: Int, callback: (Boolean, String?) -> Unit) {
        // Checked before any loading, so a missing permission fails at once with a message and no
        // network work.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SET_WALLPAPER) != PackageManager.PERMISSION_GRANTED) {
            callback.invoke(false, "Permission is not granted.")
            return
        } // check if permission has been granted

        val wallpaperManager = WallpaperManager.getInstance(context)

        glideExport(imageUrl) { success, bitmap ->
            if (success && bitmap != null) {
                // The target width-to-height ratio is 1.2 times the screen's. A 1080x2400 screen
                // gives 0.54.
                val aspectRatio = 1.2f * Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.heightPixels

                val width = bitmap.width
                val height = bitmap.height
                val newWidth: Int
                val newHeight: Int

                // Example with ratio 0.54: a 1000x1000 image is wider, so it becomes 540x1000. A
                // 500x2000 image is narrower, so it becomes 500x925.
                if (width / height.toFloat() > aspectRatio) {
                    newWidth = (height * aspectRatio).toInt()
                    newHeight = height
                } else {
                    newWidth = width
                    newHeight = (width / aspectRatio).toInt()
                }

                // extractThumbnail center-crops the bitmap to the computed size.
                val newBitmap = ThumbnailUtils.extractThumbnail(bitmap, newWidth, newHeight)

                // Only modes 0, 1 and 2 are handled. Any other value matches no branch, and the
                // callback is not invoked.
                when (wallpaperMode) {
                    // Set as home screen wallpaper
                    0 -> try {
                        // The null crop hint uses the whole bitmap, and true allows the wallpaper
                        // to be backed up.
                        wallpaperManager.setBitmap(newBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        callback.invoke(true, "Set wallpaper as Home Screen")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.invoke(false, "Error, Failed to set wallpaper: IOException")
                    }

                    // Set as lock screen wallpaper
                    1 -> try {
                        wallpaperManager.setBitmap(newBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        callback.invoke(true, "Set wallpaper as Lock Screen")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.invoke(false, "Error, Failed to set wallpaper: IOException")
                    }

                    // Set as both home screen wallpaper and lock screen wallpaper
                    2 -> try {
                        // If the lock screen call throws, the home screen wallpaper has already
                        // been changed, yet false is reported.
                        wallpaperManager.setBitmap(newBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        wallpaperManager.setBitmap(newBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        callback.invoke(true, "Set wallpaper as Home Screen and Lock Screen")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callback.invoke(false, "Error, Failed to set wallpaper: IOException")
                    }
                }
            } else {
                // Reached when the image failed to load. The mode is included in the message.
                callback.invoke(false, "Error, Failed to set wallpaper. Mode: $wallpaperMode")
            }
        }

    }
}
