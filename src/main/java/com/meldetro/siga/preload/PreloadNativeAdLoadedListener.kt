package com.meldetro.siga.preload

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.velrolin.sgfunnyquotes.R

class PreloadNativeAdLoadedListener(private var activity: PreloadActivity) :
    NativeAd.OnNativeAdLoadedListener {

    /**
     * Populates a [NativeAdView] object with data from [NativeAd].
     *
     * @param adUnified the object containing the ad's assets
     */
    override fun onNativeAdLoaded(adUnified: NativeAd) {

        // An ad that arrives while the activity is going away or destroyed is destroyed at once,
        // since it will never be shown and the current ad is left untouched.
        if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            adUnified.destroy()
            return
        }

        // You must call destroy on old ads so the previous MediaView
        // doesn't leak resources.
        activity.currentNativeAd?.destroy()

        // Keep a handle on the new ad so the next load, or the activity, can destroy it.
        activity.currentNativeAd = adUnified
        // Inflated without a parent, because the frame's children are replaced only after every
        // asset is set.
        val adUnifiedView = activity.layoutInflater.inflate(R.layout.ad_unified, null)

        val view = adUnifiedView as NativeAdView
        view.mediaView = view.findViewById(R.id.ad_media)
        // Each image the media view adds later is capped in height so the ad fits its container.
        view.mediaView?.setOnHierarchyChangeListener(PreloadHierarchyListener())

        // Set the asset views on the ad view.
        view.headlineView = view.findViewById(R.id.ad_headline)
        view.bodyView = view.findViewById(R.id.ad_body)
        view.callToActionView = view.findViewById(R.id.ad_call_to_action)
        view.iconView = view.findViewById(R.id.ad_app_icon)
        view.priceView = view.findViewById(R.id.ad_price)
        view.starRatingView = view.findViewById(R.id.ad_stars)
        view.storeView = view.findViewById(R.id.ad_store)
        view.advertiserView = view.findViewById(R.id.ad_advertiser)

        (view.headlineView as TextView).text = adUnified.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (adUnified.body == null) {
            // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift
            // between ads with and without a body.
            view.bodyView?.visibility = View.INVISIBLE
        } else {
            view.bodyView?.visibility = View.VISIBLE
            (view.bodyView as TextView).text = adUnified.body
        }

        if (adUnified.callToAction == null) {
            view.callToActionView?.visibility = View.INVISIBLE
        } else {
            view.callToActionView?.visibility = View.VISIBLE
            (view.callToActionView as Button).text = adUnified.callToAction
        }

        // The icon alone collapses with GONE when absent, so the layout reflows around it.
        if (adUnified.icon == null) {
            view.iconView?.visibility = View.GONE
        } else {
            (view.iconView as ImageView).setImageDrawable(
                adUnified.icon?.drawable)
            view.iconView?.visibility = View.VISIBLE
        }

        if (adUnified.price == null) {
            view.priceView?.visibility = View.INVISIBLE
        } else {
            view.priceView?.visibility = View.VISIBLE
            (view.priceView as TextView).text = adUnified.price
        }

        if (adUnified.store == null) {
            view.storeView?.visibility = View.INVISIBLE
        } else {
            view.storeView?.visibility = View.VISIBLE
            (view.storeView as TextView).text = adUnified.store
        }

        // starRating is a Double; the RatingBar takes a Float.
        if (adUnified.starRating == null) {
            view.starRatingView?.visibility = View.INVISIBLE
        } else {
            (view.starRatingView as RatingBar).rating = adUnified.starRating!!.toFloat()
            view.starRatingView?.visibility = View.VISIBLE
        }

        if (adUnified.advertiser == null) {
            view.advertiserView?.visibility = View.INVISIBLE
        } else {
            (view.advertiserView as TextView).text = adUnified.advertiser
            view.advertiserView?.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        view.setNativeAd(adUnified)

        // Get the video controller for the ad, if any.
        val vc = adUnified.mediaContent?.videoController

        // A video ad may only be refreshed once its video has ended.
        if (vc?.hasVideoContent() == true) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.videoLifecycleCallbacks = PreloadVideoCallbacks(activity)
        } else
            activity.canRefreshAd = true

        // Remove the previous ad view first so the frame only ever holds the latest one.
        activity.binding.adFrame.removeAllViews()
        activity.binding.adFrame.addView(view)
    }

}
