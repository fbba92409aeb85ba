/*
 * Binds a list of Pint items into three row kinds, chosen by each item's view_type: an inline ad
 * banner (11), a loading row (2), and an image card for every other value. onCreateViewHolder
 * inflates the layout for the type, and onBindViewHolder fills it in. Ad rows take AdView
 * instances from inlineAds in turn, using lastAdIndex. Image cards get a border, an optional
 * title, vote buttons, click callbacks and a Glide image load. A vote first updates the Pint
 * itself, then changeVoteDisplay recolors the row and the action is reported to clickListener as a
 * string tag with the position.
 */
package com.meldetro.libview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.model.Pint

import java.text.NumberFormat

class ListFragmentAdapter(context: Context,
                          val glide: RequestManager,
                          val screenWidth: Int,
                          val colors: Array<Int>,
                          val inlineAds: List<AdView>,
                          val clickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for item count and view types; code that changes it must also tell
     * RecyclerView, as removeLoading does.
     */
    var pints: MutableList<Pint> = ArrayList()

    /**
     * Formats the rating as a whole number using the default locale.
     */
    val nf = NumberFormat.getIntegerInstance()
    /**
     * When true, binding makes the title view visible and sets its text.
     */
    var enableTitle = false
    /**
     * Index of the next ad in inlineAds to show; it wraps to 0 at bind time, so with 3 ads, four
     * ad rows get ads 0, 1, 2, 0.
     */
    var lastAdIndex = 0

    /**
     * Built once on first use; the RGB_565 decode format uses 2 bytes per pixel instead of 4, for
     * both still images and GIFs.
     */
    private val requestOptions by lazy { RequestOptions()
            .placeholder(R.drawable.caga_placeholder)
            .error(R.drawable.caga_error)
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
    }

    override fun getItemCount(): Int {
        return pints.size
    }

    /**
     * onCreateViewHolder reads this value to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return pints[position].view_type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Throws ClassCastException if a holder is not an LItemViewHolder.
        val holder = viewHolder as LItemViewHolder
        val item = pints[position]
        // Loading rows need no data, and ad rows return early, so only image cards reach the code
        // below.
        when (holder) {
            is LProgressViewHolder -> return
            is LAdBannerViewHolder -> {
                if (lastAdIndex >= inlineAds.size) {
                    lastAdIndex = 0
                }
                // With an empty inlineAds list, the ad row is left as it is.
                val adV = inlineAds.getOrNull(lastAdIndex) ?: return
                holder.itemView.apply {
                    val adContainer = findViewById<LinearLayout>(R.id.ad_container)
                    // A view can have only one parent, and the same AdView may still sit in
                    // another row, so it is detached before being added here.
                    val p = adV.parent as ViewGroup?
                    if (adContainer.childCount > 0) {
                        // A recycled row may still hold the ad it showed before.
                        adContainer.removeAllViews()
                    }
                    if (p != null) {
                        p.removeView(adV)
                    }
                    adContainer.addView(adV)
                    lastAdIndex++
                }
                return
            }
        }

        holder.itemView.apply {
            val imageView = findViewById<ImageView>(R.id.item_pint_image)

            // The border color shows whether the item has been viewed.
            if (item.has_viewed) {
                findViewById<View>(R.id.list_item_border)
                        .setBackgroundResource(R.color.layout_bg)
            } else {
                findViewById<View>(R.id.list_item_border)
                        .setBackgroundResource(R.color.item_border_blue)
            }

            if (enableTitle) {
                val itemTitle = this.findViewById<TextView>(R.id.list_item_title)
                itemTitle.visibility = View.VISIBLE
                itemTitle.text = item.title
            }

            // These locals are captured by both vote listeners; rating starts from the value at
            // bind time and keeps the changes from later clicks on this bound row.
            var mVote = 0
            var rating = item.rating_value
            val actionThumbUp = this.findViewById<ImageView>(R.id.list_item_thumb_up)
            actionThumbUp!!.setOnClickListener { _ ->
                mVote = when(item.my_vote) {
                    1 -> 0
                    else -> 1
                }
                // Upvote: undo (my_vote 1) takes 1 off, switching from a downvote adds 2, and a
                // fresh vote adds 1; for example, rating 10 with my_vote -1 becomes 12, with mVote
                // 1.
                rating = when (item.my_vote) {
                    1 -> rating - 1
                    else -> {
                        when {
                            item.my_vote == -1 -> rating + 2
                            else -> rating + 1
                        }
                    }
                }
                // changeVoteDisplay reads my_vote and rating_value back from the item, so it shows
                // whatever changeRating stored.
                item.changeRating(mVote, rating)
                changeVoteDisplay(item, this)
                // The position and item are captured when the row is bound; ListFragment binds the
                // rows again after each page, as rows kept from the last page move.
                clickListener("UPVOTE", position)
            }

            val actionThumbDown = this.findViewById<ImageView>(R.id.list_item_thumb_down)
            actionThumbDown!!.setOnClickListener { _ ->
                mVote = when(item.my_vote) {
                    -1 -> 0
                    else -> -1
                }
                // Downvote: switching from an upvote takes 2 off, undo (my_vote -1) adds 1, and a
                // fresh vote takes 1 off; for example, rating 10 with my_vote 1 becomes 8.
                rating = when {
                    item.my_vote == 1 -> rating - 2
                    item.my_vote == -1 -> rating + 1
                    else -> rating - 1
                }
                item.changeRating(mVote, rating)
                changeVoteDisplay(item, this)
                clickListener("DOWNVOTE", position)
            }

            val actShare = this.findViewById<LinearLayout>(R.id.list_item_share)
            val actDownload = this.findViewById<LinearLayout>(R.id.list_item_download)

            actShare.setOnClickListener {
                clickListener("SHARE", position)
            }

            actDownload.setOnClickListener {
                clickListener("DOWNLOAD", position)
            }

            imageView.setOnClickListener {
                clickListener("ZOOM", position)
            }

            // Set Image
            val finalHeight = screenWidth*item.height/item.width
            // Scales the height to keep the image's aspect ratio at full screen width, for example
            // 1080 * 800 / 600 = 1440.
            imageView.layoutParams.height = finalHeight
            imageView.requestLayout()

            val imgOn = item.image_url
            glide.load(imgOn)
                .apply(requestOptions)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide show the error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning false lets Glide put the drawable into the view; the item is
                    // marked as cached only after a successful load.
                    override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        item.setCached()
                        return false
                    }
                }).into(imageView)

            // Sets the vote colors and count for the item's state when the row is bound.
            changeVoteDisplay(item, this)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These codes must match the view_type values the items carry.
        val viewHolder = when (viewType) {
            11 -> {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vlist_ad, viewGroup, false)
                LAdBannerViewHolder(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_progress, viewGroup, false)
                LProgressViewHolder(itemView)
            }

            else -> {
                val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vlist, viewGroup, false)
                LPintViewHolder(itemView)
            }
        }
        return viewHolder
    }

    /**
     * colors must hold at least 3 entries: index 0 for inactive, 1 for an upvote, 2 for a
     * downvote. holder is the row's root view.
     */
    fun changeVoteDisplay(item: Pint, holder: View) {
        val thumbUp = holder.findViewById<ImageView>(R.id.list_item_thumb_up)
        val thumbDown = holder.findViewById<ImageView>(R.id.list_item_thumb_down)
        val thumbText = holder.findViewById<TextView>(R.id.text_rv)

        when(item.my_vote) {
            1 -> {
                thumbUp.setColorFilter(colors[1])
                thumbDown.setColorFilter(colors[0])
                thumbText.setTextColor(colors[1])
            }
            -1 -> {
                thumbUp.setColorFilter(colors[0])
                thumbDown.setColorFilter(colors[2])
                thumbText.setTextColor(colors[2])
            }
            else -> {
                thumbUp.setColorFilter(colors[0])
                thumbDown.setColorFilter(colors[0])
                thumbText.setTextColor(colors[0])
            }
        }
        thumbText.text = nf.format(item.rating_value).toString()
    }

    /**
     * Removes only a trailing loading row; an empty list or any other last item is left untouched.
     */
    fun removeLoading() {
        if (pints.count() > 0) {
            val lPos = pints.lastIndex
            // view type 2 marks the loading row
            if (pints[lPos].view_type == 2) {
                pints.removeAt(lPos)
                notifyItemRangeRemoved(lPos, 1)
            }
        }
    }
}
