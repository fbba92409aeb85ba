package com.meldetro.libview

//Data type ViewHolder
class LPintViewHolder : LItemViewHolder()
