/*
 * Feeds a RecyclerView grid of Pint items, each shown as an image tile with a signed rating and a
 * border that marks whether it has been viewed, plus a loading row for view type 2. Callers
 * replace the whole list through submitList, which diffs the old list against the new one and
 * dispatches fine-grained updates, and they append a loading row with addLoading. Images load
 * through the shared Glide RequestManager with one reused option set, and onViewRecycled clears
 * each tile's request. Clicks report the holder's current adapter position to the constructor's
 * callback.
 */
package com.meldetro.libview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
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
import kotlin.math.abs

class MainFragmentAdapter (
        private val glide: RequestManager,
        private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by submitList and appended to by addLoading; direct edits here need a
     * matching notify call.
     */
    var pints = mutableListOf<Pint>()
    private val nf = NumberFormat.getIntegerInstance()
    /**
     * Built once and shared by every load; RGB_565 uses two bytes per pixel instead of four,
     * trading color depth for memory.
     */
    private val requestOptions by lazy { RequestOptions().placeholder(R.drawable.caga_placeholder).set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565) }

    /**
     * The marker row goes at the new last index, so with 10 items it is inserted at 10.
     */
    fun addLoading() { pints.add(Pint(view_type = 2)); notifyItemRangeInserted(pints.lastIndex, 1) }

    /**
     * Shows newPints in place of the current list; the diff runs against the old list before the
     * swap.
     */
    fun submitList(newPints: MutableList<Pint>) {
        DiffUtil.calculateDiff(DiffUtilPint(newPints, pints)).dispatchUpdatesTo(this)
        pints = newPints
    }

    override fun getItemCount(): Int = pints.size
    override fun getItemViewType(position: Int): Int = pints[position].view_type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val safeHolder = holder as MainViewHolder
        if (holder !is ProgressViewHolder) {
            holder.apply {
                val pint = pints[position]

                if (pint.has_viewed.not()) itemView.findViewById<LinearLayout>(R.id.item_vgrid_root).setBackgroundResource(R.drawable.border_blue)
                else itemView.findViewById<LinearLayout>(R.id.item_vgrid_root).setBackgroundResource(R.drawable.border_visited)

                // Formats the magnitude with the locale's grouping and adds the sign by hand with
                // a space: -1234 becomes "- 1,234" in an English locale, and 0 stays "0" with no
                // sign.
                var sRating = nf.format(abs(pint.rating_value)).toString()
                if (pint.rating_value > 0) {
                    sRating = "+ $sRating"
                } else if (pint.rating_value < 0) {
                    sRating = "- $sRating"
                }

                itemView.findViewById<TextView>(R.id.text_rv).text = sRating

                // Click
                itemView.setOnClickListener {
                    // Read at click time rather than captured at bind, so the reported position
                    // follows later inserts and moves.
                    val position: Int = safeHolder.bindingAdapterPosition
                    clickListener(position)
                }
                // Load image
                val image_url: String = pint.image_url
                glide.load(image_url)
                        .apply(requestOptions)
                        .listener(object: RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean { return false }
                            // Returning false in both callbacks lets Glide go on to set the
                            // drawable or the error state into the view itself.
                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                pint.setCached()
                                return false
                            }

                        }).override(300, 300)
                        .into(imgView!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Type 2 is the loading row added by addLoading; every other type gets the image tile
        // layout.
        if (viewType == 2) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)
            viewHolder = ProgressViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_vgrid, parent, false)
            viewHolder = DataViewHolder(v)
        }
        return viewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        with(holder as MainViewHolder) {
            // Cancels any pending load so it cannot land in a holder that is now reused for
            // another item.
            if (imgView != null) { glide.clear(imgView) }
        }
    }
}
