/*
 * Watches a RecyclerView's scrolling, asks the subclass for more items when the first visible
 * position nears the end of the list, and reports each change of that first visible position. The
 * constructor keeps the layout manager in the one field that matches its kind, and onScrolled
 * reads the counts from whichever field is set. isLoading starts true, so no load fires until the
 * caller clears it. Each load sets it back to true, and hasLoadedAllItems blocks further loads
 * while it is true.
 */
package com.meldetro.libutils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * threshold is added to the first visible position in the load check, so a larger value starts
 * loading earlier.
 */
abstract class EndlessScrollListener(recyclerViewLayoutManager: RecyclerView.LayoutManager, val threshold: Int) :
    RecyclerView.OnScrollListener() {
    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null

    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var lastVisibleItem: Int = 0
    private var nextVisibleItem: Int = 0
    private var currentPage: Int = 0

    var isLoading: Boolean = true
    var hasLoadedAllItems: Boolean = false

    private var spanArray: IntArray? = null // used for StaggeredGridLayoutManager

    init {
        // GridLayoutManager is a subclass of LinearLayoutManager, so its branch must come first or
        // a grid would be stored as a linear manager. Any other manager throws at construction.
        when (recyclerViewLayoutManager) {
            is GridLayoutManager -> {
                gridLayoutManager = recyclerViewLayoutManager
            }
            is LinearLayoutManager -> {
                linearLayoutManager = recyclerViewLayoutManager
            }
            is StaggeredGridLayoutManager -> {
                staggeredGridLayoutManager = recyclerViewLayoutManager
                // Sized to the span count so findFirstVisibleItemPositions can fill one entry per
                // span into this array on each scroll.
                spanArray = IntArray(recyclerViewLayoutManager.spanCount)
            }
            else -> throw IllegalArgumentException("Selected LayoutManager has not supported")
        }
    }

    abstract fun onLoadMore(itemCount: Int) //  called when we need to load more items.
    abstract fun onVisibleChanged(position: Int) // called when visible item changed.

    //This happens many times a second during a scroll, so be wary of the code you place here.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // childCount is the number of attached item views, roughly those on screen.
        visibleItemCount = recyclerView.childCount

        when { // calculate the index of the first visible item and how many items are in the list
            linearLayoutManager != null -> {
                totalItemCount = linearLayoutManager!!.itemCount
                nextVisibleItem = linearLayoutManager!!.findFirstVisibleItemPosition()
            }
            gridLayoutManager != null -> {
                totalItemCount = gridLayoutManager!!.itemCount
                nextVisibleItem = gridLayoutManager!!.findFirstVisibleItemPosition()
            }
            staggeredGridLayoutManager != null -> {
                totalItemCount = staggeredGridLayoutManager!!.itemCount
                // Only the first span's first visible position is used.
                nextVisibleItem = staggeredGridLayoutManager!!.findFirstVisibleItemPositions(spanArray)[0]
            }
        }

        @Suppress("UNUSED_VARIABLE")
        val verticalScrollPos = recyclerView.computeVerticalScrollOffset()

        if (!isLoading && !hasLoadedAllItems) {
            // Example: first visible 35, threshold 5, 50 items, 10 visible gives 40 >= 40, so a
            // load starts.
            if (nextVisibleItem + threshold >= totalItemCount - visibleItemCount) {
                currentPage++
                isLoading = true
                // The current total is passed on, which the caller can use as the offset for the
                // next batch.
                onLoadMore(totalItemCount)
            }
        }
        // lastVisibleItem starts at 0, so resting at position 0 on the first scroll reports
        // nothing.
        if (nextVisibleItem != lastVisibleItem){
            // Reports the new first-visible position, then stores it.
            onVisibleChanged(nextVisibleItem)
            lastVisibleItem = nextVisibleItem
        }
    }
}
