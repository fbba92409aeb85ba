/*
 * Updates the preload screen from the activity's counters. PreloadTickRunnable posts it to the UI
 * thread each second while isLoading is true.
 */
package com.meldetro.siga.preload

import android.view.View
import com.velrolin.sgfunnyquotes.R

class PreloadProgressRunnable(private var activity: PreloadActivity) : Runnable {

    override fun run() {
        // If there are no more images to preload
        if (activity.unCachedLeft <= 0L) {
            // The tick posts this runnable only while loading, so clearing the flag keeps the
            // finished state from being redrawn.
            activity.isLoading = false

            activity.binding.loadingBar.visibility = View.GONE
            activity.binding.txtDescription.text = activity.getString(R.string.preload_description_done)

            if (!activity.hasAllPagesOffline) {
                activity.binding.btnPreloadMore.visibility = View.VISIBLE
            } else {
                activity.displayCompleteStatus()
            }
        } else {
            // cachedCount grows only on successful downloads. unCachedLeft also drops on failures,
            // and the tick can force it to 0 after 5 seconds without progress when fewer than 10
            // are left.
            activity.binding.txtCachedCount.text = String.format(
                activity.getString(R.string.preload_cached_count), activity.cachedCount.toString())
            activity.binding.txtDescription.text = String.format(
                activity.getString(R.string.preload_description_progress), activity.unCachedLeft)
            activity.binding.loadingBar.progress = activity.progressVal
        }
    }

}
