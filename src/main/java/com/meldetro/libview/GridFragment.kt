/*
 * Shows pints in a three-column grid that pages in more items on scroll and starts over on
 * pull-to-refresh. onCreateView wires the span lookup, adapter, refresh and EndlessScrollListener,
 * then calls resetData for the first page. Each request adds a loading item and asks the
 * repository for a page; processPage removes the last item and submits the result. Tapping a tile
 * saves the paging state and position to preferences and opens SwipeActivity. On return, that
 * state is read back, the page is reloaded and the grid scrolls to the saved position.
 */
package com.meldetro.libview

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.velrolin.sgfunnyquotes.R
import com.meldetro.base.BaseActivity
import com.meldetro.libconn.model.PintPage
import com.meldetro.libutils.EndlessScrollListener
import com.meldetro.siga.databinding.FragmentBasePintsBinding

class GridFragment: BaseFragment() {

    private var _binding: FragmentBasePintsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: MainFragmentAdapter
    private lateinit var endlessScroll: EndlessScrollListener
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Registered as a field so it exists before the fragment starts, as the result API requires.
     */
    private val swipeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Update local_curr_page, server_curr_page and server_has_next from Shared prefs
        if (!isRepoInitialized) return@registerForActivityResult
        repo.localCurrPage = prefs.read(0, "local_curr_page")
        repo.serverCurrPage = prefs.read(0, "server_curr_page")
        repo.serverHasNext = prefs.read("server_has_next", true)
        binding.rvGallery.post {
            adapter.addLoading()
            repo.selectPintsByPage(repo.localCurrPage) { localPage: PintPage ->
                processPage(localPage)
                //scroll to adapter_position
                val position = prefs.read(0, "adapter_position")
                // Position 0 needs no scroll, since the list already starts at the top.
                if (position > 0) {
                    try {
                        // Scrolls only if the reloaded page holds the item, e.g. saved position 40
                        // with 30 items skips scrolling.
                        if (adapter.pints.size > position)
                            binding.rvGallery.scrollToPosition(position)
                    } catch (e: NullPointerException) {
                        Log.d("ERROR scrollToPosition", "NullPointerException")
                    }
                }
            }
        }
    }

    /**
     * Both branches drop the trailing loading item and clear isLoading so the next scroll can
     * request again; the failure path first checks that the view still exists.
     */
    private fun processPage(page: PintPage) {
        if (page.success) {
            // Remove progress item
            if (adapter.pints.size > 0) {
                val lastIndex = adapter.pints.lastIndex
                adapter.pints.removeAt(lastIndex)
                adapter.notifyItemRemoved(lastIndex)
            }
            //update
            adapter.submitList(page.pints)
            endlessScroll.isLoading = false
            // Once the repository reports no next page, the listener is marked complete.
            if (!page.has_next) endlessScroll.hasLoadedAllItems = true
        } else {
            if (_binding != null) {
                (activity as BaseActivity).showToast(page.message)
                // Remove progress item
                if (adapter.pints.size > 0) {
                    val lastIndex = adapter.pints.lastIndex
                    adapter.pints.removeAt(lastIndex)
                    adapter.notifyItemRemoved(lastIndex)
                }
                endlessScroll.isLoading = false
            }
        }

    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBasePintsBinding.inflate(inflater ,container, false)
        val view = binding.root

        // Set before resetData below makes the first request.
        repo.localLimit = 90
        repo.localPrevTreshold = 30
        // Recycler
        binding.rvGallery.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 2 fills all 3 columns of a row; every other type takes one cell.
                    return when (adapter.getItemViewType(position)) {
                        2 -> 3
                        else -> 1
                    }
                }
            }
        }

        // The click lambda receives the tapped position, saved as adapter_position for restoring
        // after SwipeActivity returns.
        adapter = MainFragmentAdapter(Glide.with(this)) {
            val editor = prefs.prefs.edit()
            editor.putInt("local_curr_page", repo.localCurrPage)
            editor.putInt("server_curr_page", repo.serverCurrPage)
            editor.putInt("adapter_position", it)
            editor.putBoolean("server_has_next", repo.serverHasNext)
            editor.apply()
            Intent(context, SwipeActivity::class.java).apply {
                putExtra("sort", sort)
                putExtra("cat_id", catId)
                swipeLauncher.launch(this)
            }
        }
        binding.rvGallery.adapter = adapter

        // Swipe
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener { resetData() }
        endlessScroll = object : EndlessScrollListener(binding.rvGallery.layoutManager!!, 6) {
            public override fun onLoadMore(itemCount: Int) {
                // A list of 1 item or less never triggers a request.
                if (itemCount > 1) requestNextPage()
            }

            public override fun onVisibleChanged(position: Int) {}
        }
        // The first page comes from this reset, before the scroll listener is attached.
        resetData()
        binding.rvGallery.addOnScrollListener(endlessScroll)

        return view
    }

    fun requestNextPage() {
        // Hides the pull-to-refresh spinner; the loading item added below shows progress instead.
        swipeRefresh.isRefreshing = false
        binding.rvGallery.post {
            adapter.addLoading()
            // processPage is the callback for each page result.
            repo.nextPageLoop(::processPage)
        }
    }

    fun resetData() {
        // Drops cached images before the list is emptied and reloaded.
        Glide.get(requireContext()).clearMemory()
        adapter.submitList(ArrayList())
        repo.resetData()
        // Resets the stored last page for this category and sort to 0.
        prefs.write(0, "last_page_$catId$sort")
        endlessScroll.hasLoadedAllItems = false
        //show progress indicator and request next page
        requestNextPage()
    }

    override fun onDestroyView() {
        // Releases the view binding; later binding access would throw until the view is recreated.
        _binding = null
        super.onDestroyView()
    }
}
