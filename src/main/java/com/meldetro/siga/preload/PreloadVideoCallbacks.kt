/*
 * Marks the ad refreshable when its video ends, since a video ad is not marked refreshable when
 * shown.
 */
package com.meldetro.siga.preload

import com.google.android.gms.ads.VideoController

class PreloadVideoCallbacks(private val activity: PreloadActivity) :
    VideoController.VideoLifecycleCallbacks() {

    override fun onVideoEnd() {
        activity.canRefreshAd = true
        super.onVideoEnd()
    }
}
