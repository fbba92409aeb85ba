/*
 * Tells DiffUtil how two Pint lists differ so a RecyclerView adapter updates only the changed
 * rows: rows match by imgid, and a matched row counts as changed when any of six other fields
 * differ.
 */
package com.meldetro.libconn.utils

import androidx.recyclerview.widget.DiffUtil
import com.meldetro.libconn.model.Pint

/**
 * The constructor takes the new list first and the old list second, so callers that swap them get
 * the reverse diff.
 */
class DiffUtilPint(val newList: List<Pint>, val oldList: List<Pint>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].imgid == newList[newItemPosition].imgid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.rv == new.rv &&
                old.rt == new.rt &&
                old.rnd == new.rnd &&
                old.cached == new.cached &&
                old.visited == new.visited &&
                old.url == new.url
    }
}
