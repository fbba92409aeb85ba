package com.meldetro.libview

import android.view.View

/**
 * Row type for the loading indicator.
 */
class LProgressViewHolder(view: View) : LItemViewHolder(view)
