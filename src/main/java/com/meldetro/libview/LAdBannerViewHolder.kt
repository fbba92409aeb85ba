package com.meldetro.libview

/**
 * Takes no arguments; its parent's constructor is protected.
 */
class LAdBannerViewHolder : LItemViewHolder()
