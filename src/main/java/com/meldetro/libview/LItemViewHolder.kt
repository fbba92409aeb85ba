package com.meldetro.libview

import androidx.recyclerview.widget.RecyclerView

// Base CLass for ViewHolder.
open class LItemViewHolder protected constructor() : RecyclerView.ViewHolder(null)
