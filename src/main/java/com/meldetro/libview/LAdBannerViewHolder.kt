package com.meldetro.libview

import android.view.View

/**
 * Row holding an inline banner, built from item_vlist_ad.
 */
class LAdBannerViewHolder(view: View) : LItemViewHolder(view)
