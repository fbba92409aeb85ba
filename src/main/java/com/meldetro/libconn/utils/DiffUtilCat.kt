/*
 * Tells RecyclerView's DiffUtil how two lists of Cat differ: entries at two positions are the same
 * item when their id matches, and unchanged when app_id, title and image_url all match.
 */
package com.meldetro.libconn.utils

import androidx.recyclerview.widget.DiffUtil
import com.meldetro.libconn.model.Cat

/**
 * The constructor takes the new list before the old one, so callers must pass them in that order.
 */
class DiffUtilCat(
    val newList: List<Cat>,
    val oldList: List<Cat>
) :
    DiffUtil.Callback() {

    override fun getNewListSize() : Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    //Check if item is same
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return oldList[oldPosition].id == newList[newPosition].id
    }

    //Check if content is same
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldObj = oldList[oldPosition]
        val newObj = newList[newPosition]

        // Only these three fields are compared, so a change to any other Cat field does not count
        // as changed content.
        return oldObj.app_id == newObj.app_id && oldObj.title == newObj.title && oldObj.image_url == newObj.image_url
    }
}
