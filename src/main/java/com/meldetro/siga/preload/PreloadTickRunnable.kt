package com.meldetro.siga.preload

import android.os.Handler
import android.os.Looper

class PreloadTickRunnable(private var activity: PreloadActivity) : Runnable {

    override fun run() {
        // A destroyed activity ends the tick, so it is not kept alive.
        if (activity.isDestroyed) return
        // Preloading Progress Bar and Descriptive Text
        if (activity.isLoading) {
            val newUncachedVal = activity.unCachedLeft

            // Counts whole ticks in a row where the uncached count did not change; any change
            // resets the count to zero.
            if (newUncachedVal == activity.lastUncachedCount) {
                activity.secondsNoProgress++
            } else {
                activity.secondsNoProgress = 0
            }

            activity.lastUncachedCount = newUncachedVal

            // If it's been 5 seconds without caching an image (probably because a photo is uncached but unavailable
            // online) and there are less than 10 images to preload
            // then it will set the values to 0, to mark that preloading has finished (even though
            // maybe not all the images have been actually cached).
            if (activity.secondsNoProgress >= 5 && newUncachedVal < 10) {
                // Forcing zero makes the next progress update treat preloading as done.
                activity.unCachedLeft = 0
            }

            // Progress is pushed every tick while loading, even without a change.
            activity.runOnUiThread(PreloadProgressRunnable(activity))
        }

        // Counts every tick, also after loading ends, since the tick keeps rescheduling itself.
        activity.secondsAds++

        // Run this again after 1 second
        Handler(Looper.getMainLooper()).postDelayed(
            PreloadTickRunnable(activity), 1000
        )

    }

}
