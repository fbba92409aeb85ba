package com.meldetro.libview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Base CLass for ViewHolder.
open class LItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
