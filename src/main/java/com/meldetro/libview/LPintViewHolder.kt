package com.meldetro.libview

import android.view.View

//Data type ViewHolder
class LPintViewHolder(view: View) : LItemViewHolder(view)
