/*
 * Feeds a RecyclerView a single kind of row, each showing one Pint image that Glide loads from its
 * url. The caller swaps the list through updateData, which diffs against the current list, and a
 * finished load marks its Pint cached.
 */
package com.meldetro.siga.vgrid

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.utils.DiffUtilPint

class SwipeActivityAdapter
    (
    private var glide: RequestManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var pints: MutableList<Pint> = mutableListOf()

    val requestOptions by lazy {
        RequestOptions().placeholder(R.drawable.placeholder)
    }


    // Every position uses the swipe layout, so there is no view type logic.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_vgrid_swipe, parent, false)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val p = pints[position]
            val img = p.url

                    // With no size override, Glide sizes the image to the target view;
                    // skipMemoryCache keeps the decoded drawable out of Glide's memory cache,
                    // while disk caching stays on.
                    glide.`as`(Drawable::class.java).load(img)
                        .apply(requestOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Marks the Pint cached; returning false lets Glide set the
                                // drawable.
                                p.setCached()
                                return false
                            }


                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false leaves failure handling to Glide, with no extra
                                // action here.
                                return false
                            }
                        })
                        .skipMemoryCache(true)
                        .into(holder.itemView.findViewById<ImageView>(R.id.image_view))
                }





    fun updateData(newPints: MutableList<Pint>) {
        // The diff is dispatched against the old list before pints switches to the caller's list,
        // which is kept by reference.
        val diffResult = DiffUtil.calculateDiff(DiffUtilPint(newPints, pints))
        diffResult.dispatchUpdatesTo(this)
        pints = newPints
    }

    override fun getItemCount(): Int {
        return pints.size
    }
}
