/*
 * Holder for the loading row, adding nothing to MainViewHolder.
 */
package com.meldetro.libview

import android.view.View

class ProgressViewHolder(binding: View) : MainViewHolder(binding)
