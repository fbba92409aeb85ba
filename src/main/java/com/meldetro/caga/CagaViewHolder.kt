/*
 * Common base type for both holders, so CagaActivityAdapter can create and bind either one.
 */
package com.meldetro.caga

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class CagaViewHolder constructor(view: View) : RecyclerView.ViewHolder(view)
