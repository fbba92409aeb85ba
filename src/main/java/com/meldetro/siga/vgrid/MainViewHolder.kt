/*
 * Base holder that looks up the row image once, leaving it null when the layout has none.
 */
package com.meldetro.siga.vgrid

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrolin.sgfunnyquotes.R

open class MainViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imgView: ImageView? = view.findViewById(R.id.image_view)
}
