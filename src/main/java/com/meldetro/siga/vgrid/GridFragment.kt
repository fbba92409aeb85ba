/*
 * Shows a three-column grid of Pint items for one sort key read from the fragment arguments,
 * filled from a local repository and paged in from the network. onAttach creates the preferences
 * helper and the repository; onCreateView then builds the grid, adapter and scroll listener and
 * chooses between cached rows and a full reset, based on offline mode, the sort and the age of the
 * last request. requestNextPage calls itself to fetch successive pages, skipping pages recorded as
 * empty, until fewer than 30 rows stops being the case or no next page exists. Preference keys
 * suffixed with the sort hold the scroll position, current page, empty pages and last request
 * time, and the click handler, swipe result and paging code all share them. A failed cache read or
 * request swaps the gallery layout for an error layout.
 */
package com.meldetro.siga.vgrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.raizlabs.android.dbflow.sql.language.Update
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.siga.GridFragmentRunnable
import com.meldetro.siga.SigaActivity
import com.meldetro.siga.databinding.FragmentGridBinding
import com.meldetro.libutils.EndlessScrollListener
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib

class GridFragment : Fragment() {

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started. On return it shows a toast if the swipe screen reported an
     * index error, then reloads the rows from the repository whatever the result code.
     */
    val swipeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val position = intent.getIntExtra("position", 0)
                val indexError = intent.getBooleanExtra("index_error", false)
                if (indexError)
                    (activity as SigaActivity).showToast("Index error [$position], please try again.")
            }
        }
        // repo is only assigned in onAttach, so the check avoids an uninitialized-property
        // exception.
        if (::repo.isInitialized) {
            repo.selectPintsBySort { pints ->
                adapter.updateData(pints)
                val scrollTo = prefs.read("last_position_$sort", 0)
                // Scrolls only when the saved index exists: a saved 40 with 30 rows loaded does
                // nothing.
                if (scrollTo > 0) try {
                    if (adapter.pints.size > scrollTo)
                        binding.rvGallery.scrollToPosition(scrollTo)
                } catch (e: NullPointerException) {
                    Log.d("ERROR scrollToPosition", "NullPointerException")
                }
            }
        }
    }

    /**
     * Falls back to an empty string when no "sort" argument is given. It is first read in
     * onAttach, where it builds the preference keys and the repository.
     */
    val sort: String by lazy {
        arguments?.getString("sort") ?: ""
    }

    private var _binding: FragmentGridBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var repo: SigaRepository
    lateinit var adapter: MainFragmentAdapter
    private lateinit var endlessScroll: EndlessScrollListener
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var prefs: PrefsHelper

    private var currentPage = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        prefs = PrefsHelper(context)

        // Throws NumberFormatException if the resource is not a whole number.
        val cat_id = context.getString(R.string.cat_id).toInt()
        repo = SigaRepository(cat_id, sort, usercode = prefs.usercode)
        repo.listLimit = 150
        repo.hideVisited = prefs.read("hide_visited", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGridBinding.inflate(inflater, container, false)

        binding.rvGallery.run {
            layoutManager = GridLayoutManager(this@GridFragment.context, 3).apply {
               // Refers to adapter, which is assigned further down; this works because spans are
               // only asked for during layout, after the adapter is attached.
               spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(i: Int): Int {
                        // Loading item spans the whole row
                        return if (this@GridFragment.adapter.getItemViewType(i) == this@GridFragment.adapter.VIEW_TYPE_LOADING) 3 else 1
                    }
                }
            }
        }

        // A tap stores the sort and tapped position so that the swipe screen and the return
        // handler can restore the same place.
        adapter = MainFragmentAdapter(Glide.with(this)) { position ->
            Log.d("GalleryFragment", "pintClicked")
            prefs.write("pager_sort", sort)
            prefs.write("last_position_$sort", position)
            val intent = Intent(context, SwipeActivity::class.java)
            intent.putExtra("sort", sort)
            swipeLauncher.launch(intent)
        }

        binding.rvGallery.adapter = adapter

        swipeRefresh = binding.root.findViewById(R.id.swipe_refresh)

        // Placeholder with empty callbacks, kept in offline mode so scrolling never asks for more
        // pages; 6 is passed as the listener's threshold.
        endlessScroll = object : EndlessScrollListener(binding.rvGallery.layoutManager!!, 6) {
            override fun onLoadMore(itemCount: Int) {}

            override fun onVisibleChanged(position: Int) {}
        }

        // Offline mode shows only what the local repository holds, on start and on each
        // pull-to-refresh.
        if (prefs.read("mode_offline", false)) {
            swipeRefresh.setOnRefreshListener { refreshDataOffline {} }
            swipeRefresh.isRefreshing = true
            refreshDataOffline {}
            binding.rvGallery.addOnScrollListener(endlessScroll)
        } else {
            swipeRefresh.setOnRefreshListener { resetData() }

            // Online mode replaces the placeholder with a listener that pages from the network.
            endlessScroll = object : EndlessScrollListener(binding.rvGallery.layoutManager!!, 6) {
                override fun onLoadMore(itemCount: Int) {
                    // A list of 1 item or less is skipped here because resetData or the cache
                    // fills the first screen.
                    if (itemCount > 1) {
                        // Saves the last row index, for example 59 when 60 rows are shown, so the
                        // grid can return near the end.
                        val savePos = adapter.pints.size - 1
                        prefs.write("last_position_$sort", savePos)
                        requestNextPage()
                    }
                }

                override fun onVisibleChanged(position: Int) {}
            }

            val lastRequest = prefs.read("last_request_$sort", 0L)
            val lastPos = prefs.read("last_position_$sort", 0)

            val time = StaticLib.ageHours(lastRequest)

            // && binds tighter than ||, so this is (hot and older than 24 hours) or new; "new" is
            // always fetched fresh.
            val force = sort == "hot" && time > 24 || sort == "new"

            // "fav" always resets; other sorts reuse the cache unless forced.
            if (sort != "fav" && !force) {
                refreshDataOffline { success ->
                    if (success) {
                        if (lastPos > 0) {
                            try {
                                if (adapter.pints.size > lastPos)
                                    binding.rvGallery.scrollToPosition(lastPos)
                            } catch (e: NullPointerException) {
                                Log.d("ERROR scrollToPosition", "NullPointerException")
                            }
                        }
                    } else {
                        if (sort != "fav") {
                            // The repository callback may run after the view is destroyed, so the
                            // error layout is set only while the binding still exists.
                            _binding?.let {
                                binding.layoutGallery.visibility = View.GONE
                                binding.layoutError.visibility = View.VISIBLE
                                binding.buttonErrorOffline.visibility = View.GONE
                                binding.errorTitle.text = getString(R.string.error_cache_title)
                                binding.errorDescription.text = getString(R.string.error_cache_description)
                            }
                        }
                    }
                }
            } else {
                resetData()
                // Written only on the fresh-fetch path, so cached visits do not reset the 24-hour
                // age.
                prefs.write("last_request_$sort", System.currentTimeMillis()) //Last request
            }

            binding.rvGallery.addOnScrollListener(endlessScroll)
        }

        binding.buttonErrorReload.setOnClickListener {
            resetData()
        }

        binding.buttonErrorOffline.setOnClickListener {
            // Switches to offline mode and tab 0, then rebuilds the activity so onCreateView takes
            // the offline branch.
            prefs.write("mode_offline", true)
            prefs.write("SELECTED_TAB", 0)
            (activity as SigaActivity).reloadActivity()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Posting to the RecyclerView defers adapter changes until the current layout pass has
     * finished. Passes false to the callback when the query returns no rows and true otherwise.
     */
    fun refreshDataOffline(callback: (Boolean) -> Unit) {
        swipeRefresh.isRefreshing = false
        binding.rvGallery.post {
            adapter.addLoading()
            repo.selectPintsBySort { pints ->
                adapter.removeLoading()
                adapter.updateData(pints)
                endlessScroll.isLoading = false
                if (pints.isEmpty()) callback(false) else callback(true)
            }
        }
    }

    fun requestNextPage() {
        // Guards the recursive calls made from repository callbacks after the view is gone.
        if (_binding == null) return

        // The stored page is the last one loaded, so the request is for currentPage + 1.
        currentPage = prefs.read("currpage_$sort", 0)

        if (currentPage > 10) {
            prefs.write("last_page_$sort", currentPage)
        }

        swipeRefresh.isRefreshing = false
        binding.rvGallery.post {
            adapter.addLoading()
            // On success the grid is refilled from the local query rather than from the page
            // result itself.
            repo.getPage(currentPage + 1) { result ->
                if (result.success) {
                    repo.selectPintsBySort { pints ->
                        prefs.write("currpage_$sort", result.page)
                        adapter.removeLoading()
                        // More pages exist, but this one added nothing visible: record it as empty
                        // and jump ahead.
                        if (result.has_next && !result.has_visible) {
                            // Remember empty pages and skip past the ones already known
                            val key = "currpage_$sort"
                            var page = result.page
                            // Empty pages are stored as a comma-terminated list, for example
                            // "0,3,4,". Matched with a comma on both sides, so a recorded 13 does
                            // not hide page 3.
                            var empty = prefs.read("empty_pages_$sort", "0,")

                            if (!",$empty".contains(",$page,")) {
                                empty += "$page,"
                                prefs.write("empty_pages_$sort", empty)
                            }

                            // With empty "0,3,4," and page 3, i=4 is listed and i=5 is not, so the
                            // stored page becomes 4 and the next request asks for 5. If every page
                            // up to 320 is listed, the stored page stays at result.page.
                            for (i in page + 1..320) {
                                if (!",$empty".contains(",$i,")) {
                                    page = i - 1
                                    break
                                }
                            }
                            prefs.write(key, page)
                            requestNextPage()
                        } else if (result.has_next && pints.size < 30) {
                            adapter.updateData(pints)
                            requestNextPage()
                        } else {
                            adapter.updateData(pints)
                            endlessScroll.isLoading = false
                        }
                    }
                    // Set outside the select callback, from the page result alone.
                    if (!result.has_next)
                        endlessScroll.hasLoadedAllItems = true
                } else {
                    // On failure, shows the server message, posts a GridFragmentRunnable and
                    // releases the loading flag, then shows the error layout with the offline
                    // button visible.
                    if (_binding != null) {
                        (activity as SigaActivity).showToast(result.message)
                        binding.rvGallery.post(GridFragmentRunnable(this))
                        endlessScroll.isLoading = false
                    }
                    _binding?.let {
                        binding.layoutGallery.visibility = View.GONE
                        binding.layoutError.visibility = View.VISIBLE
                        binding.buttonErrorOffline.visibility = View.VISIBLE
                        binding.errorTitle.text = getString(R.string.error_connection_title)
                        binding.errorDescription.text = getString(R.string.error_connection_description)
                        Log.d("showError", false.toString())
                    }
                }
            }
        }
    }

    /**
     * Restores the gallery if the error layout is showing, then empties the grid and the image
     * memory cache.
     */
    fun resetData() {
        if (binding.layoutGallery.visibility == View.GONE) {
            binding.layoutGallery.visibility = View.VISIBLE
            binding.layoutError.visibility = View.GONE
        }

        Glide.get(requireContext()).clearMemory()

        adapter.updateData(mutableListOf())

        val update = Update(Pint::class.java)

        // Clears this sort's flag on every local row that has it, so only rows returned by the
        // fresh fetch carry it again; other sort values change no rows.
        when (repo.sort) {
            "fav" -> {
                update.set(Pint_Table.my_vote.eq(0))
                        .where(Pint_Table.my_vote.`is`(1))
                        .execute()
            }
            "hot" -> {
                update.set(Pint_Table.sort_hot.eq(false))
                        .where(Pint_Table.sort_hot.`is`(true))
                        .execute()
            }
            "new" -> {
                update.set(Pint_Table.sort_new.eq(false))
                        .where(Pint_Table.sort_new.`is`(true))
                        .execute()
            }
        }
        // Resetting the position and page makes requestNextPage start at page 1 and lets the
        // listener load again.
        prefs.write("last_position_$sort", 0)
        prefs.write("currpage_$sort", 0)
        endlessScroll.hasLoadedAllItems = false
        requestNextPage()
    }
}
