/*
 * Handles a failed native ad load by setting the activity's canRefreshAd flag, as a shown
 * non-video ad also does, then logs a warning.
 */
package com.meldetro.siga.preload

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class PreloadAdListener(private val activity: PreloadActivity) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        activity.canRefreshAd = true
        Log.w("Native Ad Loader", "Failed to load native ad")
    }
}
