/*
 * Handles a choice in the wallpaper dialog. After checking the SET_WALLPAPER permission, it
 * exports the activity's current image as a bitmap through FileHelper. It then crops the bitmap to
 * an aspect ratio taken from the screen and installs it on the home screen, the lock screen or
 * both, depending on the tapped index. Successes and failures are reported by toast.
 */
package com.meldetro.siga.vgrid

import android.Manifest
import android.app.WallpaperManager
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Resources
import android.media.ThumbnailUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.io.IOException

class WallpaperDialogListener(private val activity: SwipeActivity) :
    DialogInterface.OnClickListener {
    /**
     * An index of 0 sets the home screen, 1 the lock screen and 2 both. Any other index still
     * exports and crops the image but sets nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        //Check for permission to set the wallpaper
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SET_WALLPAPER)
            != PackageManager.PERMISSION_GRANTED
        ) {
            //Toast for SDK permission
            Toast.makeText(activity, "Permission is not granted.", Toast.LENGTH_SHORT)
                .show()
        } else {
            val wallpaperManager = WallpaperManager.getInstance(activity)
            val fileHelper = activity.fileHelper
            fileHelper.glideExport(activity.pint.image_url) { ok, bitMap ->
                if (ok && bitMap != null) {
                    val bitMapWidth = bitMap.width
                    val bitMapHeight = bitMap.height
                    val bitMapWallRatio = bitMapWidth / bitMapHeight.toFloat()
                    // The target ratio is the screen's width-to-height ratio widened by 1.2. For a
                    // 1080x1920 screen, that is 1296 / 1920 = 0.675.
                    val screenRatio = (Resources.getSystem().displayMetrics.widthPixels
                            * 1.2f / Resources.getSystem().displayMetrics.heightPixels)

                    val resizedW: Int
                    val resizedH: Int
                    // A bitmap wider than the target keeps its height and narrows: 1000x1000
                    // (ratio 1.0) becomes 675x1000. A narrower one keeps its width: 600x1200
                    // (ratio 0.5) becomes 600x888.
                    if (bitMapWallRatio > screenRatio) {
                        resizedW = (bitMapHeight * screenRatio).toInt()
                        resizedH = bitMapHeight
                    } else {
                        resizedW = bitMapWidth
                        resizedH = (bitMapWidth / screenRatio).toInt()
                    }
                    // extractThumbnail scales the bitmap and centre-crops it to exactly the
                    // computed size.
                    val resizedBitMap = ThumbnailUtils
                        .extractThumbnail(bitMap, resizedW, resizedH)
                    try {
                        when (which) {
                            0 -> {
                                // A null crop hint uses the whole bitmap, and true allows the
                                // wallpaper to be backed up.
                                wallpaperManager.setBitmap(resizedBitMap,
                                    null,
                                    true,
                                    WallpaperManager.FLAG_SYSTEM)
                                Toast.makeText(activity,
                                    "Set wallpaper as Home Screen",
                                    Toast.LENGTH_SHORT)
                                    .show()
                            }

                            1 -> {
                                wallpaperManager.setBitmap(resizedBitMap,
                                    null,
                                    true,
                                    WallpaperManager.FLAG_LOCK)
                                Toast.makeText(activity,
                                    "Set wallpaper as Lock Screen",
                                    Toast.LENGTH_SHORT)
                                    .show()
                            }

                            2 -> {
                                wallpaperManager.setBitmap(resizedBitMap,
                                    null,
                                    true,
                                    WallpaperManager.FLAG_SYSTEM)
                                // Two separate calls set the home screen and the lock screen, so a
                                // failure in the second can leave only the home screen changed.
                                wallpaperManager.setBitmap(resizedBitMap,
                                    null,
                                    true,
                                    WallpaperManager.FLAG_LOCK)
                                Toast.makeText(activity,
                                    "Set wallpaper as Home Screen and Lock Screen",
                                    Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    // Reached when the export fails or yields no bitmap. The toast includes the
                    // tapped index.
                    Toast.makeText(activity, "Error, Failed to set wallpaper. $which",
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
