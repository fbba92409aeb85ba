package com.meldetro.libview

import android.view.View

/**
 * Holder for a grid tile built from item_vgrid.
 */
class DataViewHolder(view: View) : MainViewHolder(view)
