package com.meldetro.libview

/**
 * Row type for the loading indicator; it takes no constructor arguments.
 */
class LProgressViewHolder : LItemViewHolder()
