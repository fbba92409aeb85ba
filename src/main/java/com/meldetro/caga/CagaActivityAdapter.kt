/*
 * Feeds a RecyclerView from the mutable cats list and picks a layout per item from each Cat's
 * view_type. Type 5 inflates the home row with "new" and "fav" cards. Any other type inflates a
 * category card whose title and Glide-loaded image come from the Cat. Every tap reaches
 * clickListener as a tag ("new", "fav" or "cat") together with the position captured at bind time.
 */
package com.meldetro.caga

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.model.Cat

class CagaActivityAdapter(
    private val glide: RequestManager,
    private val clickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<CagaViewHolder>() {

    /**
     * Read directly by getItemCount and the bind code; replacing or editing it does not notify the
     * RecyclerView by itself.
     */
    var cats = mutableListOf<Cat>()

    override fun getItemCount(): Int {
        return cats.count()
    }

    /**
     * This value comes back to onCreateViewHolder as viewType, so it decides which holder class
     * onBindViewHolder later receives.
     */
    override fun getItemViewType(position: Int): Int {
        return cats[position].view_type
    }

    override fun onBindViewHolder(holder: CagaViewHolder, position: Int) {
        val cat = cats[position]

        // A home holder only wires its two cards and never reads the Cat's title or image.
        when (holder) {
            is CgHomeViewHolder -> {
                holder.itemView.findViewById<CardView>(R.id.cg_homeitem_new).setOnClickListener {
                    // The position is captured when the view is bound, so if items shift without a
                    // rebind, the click reports the old index.
                    clickListener("new", position)
                }
                holder.itemView.findViewById<CardView>(R.id.cg_homeitem_fav).setOnClickListener {
                    clickListener("fav", position)
                }
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.cg_catitem_title).text = cat.title

                glide.load(cat.image_url)
                    .into(holder.itemView.findViewById<ImageView>(R.id.cg_catitem_image))

                // The whole category card is clickable, not just its image or title.
                holder.itemView.setOnClickListener {
                    clickListener("cat", position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CagaViewHolder {

        // view type 5 is the home row, everything else is a category
        return if (viewType == 5) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cg_home, parent, false)
            CgHomeViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cg_cat, parent, false)
            CgCatViewHolder(view)
        }
    }


}
