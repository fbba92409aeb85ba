/*
 * Base holder for the grid rows, keeping the row's image view when its layout has one.
 */
package com.meldetro.libview

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrolin.sgfunnyquotes.R

open class MainViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imgView: ImageView? = view.findViewById(R.id.image_view)
}
