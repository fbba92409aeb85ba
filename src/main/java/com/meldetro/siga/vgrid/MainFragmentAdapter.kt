/*
 * Feeds a RecyclerView grid of Pint items, mixing image rows with a trailing loading row. Each
 * Pint's view_type picks the holder, and image rows show a visited border, the formatted rv value
 * and an image that Glide loads from url. Callers bracket paging with addLoading and
 * removeLoading, and swap lists through updateData, which diffs against the current list. Recycled
 * rows have their Glide request cleared, and a finished image load marks its Pint cached.
 */
package com.meldetro.siga.vgrid

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.utils.DiffUtilPint
import java.text.NumberFormat

class MainFragmentAdapter(
    private var glide: RequestManager,
    val clickListener: (position: Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Progress-row type; any other view_type gets an image row.
     */
    val VIEW_TYPE_LOADING: Int = 2
        /**
         * Backing list shared by getItemCount, binding and the loading helpers; updateData
         * replaces the reference.
         */
        var pints: MutableList<Pint> = mutableListOf()
    /**
     * Default-locale integer formatter, so rv 12345 shows as 12,345 in a US locale.
     */
    private var nf: NumberFormat = NumberFormat.getIntegerInstance()

    /**
     * RGB_565 uses 2 bytes per pixel, not 4, so a 300 by 300 image needs 180,000 bytes rather than
     * 360,000.
     */
    val requestOptions by lazy {
        RequestOptions().placeholder(R.drawable.placeholder).set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
    }

    override fun getItemViewType(position: Int): Int {
        return pints[position].view_type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LOADING) {
            ProgressViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            )
        } else {
            DataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_vgrid, parent, false)
            )
        }
    }

    /**
     * Stops a pending load from painting a stale image into the reused row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val imgView = (holder as MainViewHolder).imgView
        if (imgView != null) {
            glideKiller(imgView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MainViewHolder

        if (viewHolder !is ProgressViewHolder) {
            val p = pints[position]
            viewHolder.itemView.apply {

                if (!p.visited) {
                    findViewById<LinearLayout>(R.id.item_vgrid_root).setBackgroundResource(R.drawable.border_blue)
                } else {
                    findViewById<LinearLayout>(R.id.item_vgrid_root).setBackgroundResource(R.drawable.border_visited)
                }

                // Set all from Pint object
                val ratingText = findViewById<TextView>(R.id.text_rv)
                ratingText.text = nf.format(p.rv).toString()

                // Reads bindingAdapterPosition at click time, so the index stays right after
                // inserts or removals; it is NO_POSITION if the row was removed.
                setOnClickListener {
                    clickListener(holder.bindingAdapterPosition)
                }

                val img = p.url

                // The 300 by 300 override makes Glide decode at that size; the non-null assertion
                // throws if the layout lacks image_view.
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
                            // Marks the Pint cached once an image arrives; returning false lets
                            // Glide still set it on the view.
                            p.setCached()
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .override(300, 300)
                    .into(viewHolder.imgView!!)
            }
        }
    }

    private fun glideKiller(imgView: ImageView) {
        glide.clear(imgView)
    }

    /**
     * Appends a Pint that carries only the loading view type.
     */
    fun addLoading() {
        pints.add(Pint(view_type = VIEW_TYPE_LOADING))
        notifyItemInserted(pints.lastIndex)
    }

    /**
     * Removes whatever is last, which is the row addLoading appended when calls are paired; an
     * empty list is left alone.
     */
    fun removeLoading() {
        if (pints.size > 0) {
            val searchAtPosition: Int = pints.lastIndex
            pints.removeAt(searchAtPosition)
            notifyItemRemoved(searchAtPosition)
        }
    }

    fun updateData(newPints: MutableList<Pint>) {
        // The diff is dispatched while pints still holds the old list, then the reference
        // switches; the caller's list is kept, not copied, so later edits to it reach the adapter.
        val diffResult = DiffUtil.calculateDiff(DiffUtilPint(newPints, pints))
        diffResult.dispatchUpdatesTo(this)
        pints = newPints
    }

    override fun getItemCount(): Int {
        return pints.size
    }
}
