/*
 * Shows a scrolling list of image items that the shared repo fetches page by page, with inline
 * banner ads placed among the rows and an interstitial that may follow a finished save or share.
 * onCreateView sets up the page settings and five banners, then decides from the minutes since the
 * last interstitial whether one may load. It also wires the adapter's action callback for
 * download, votes, zoom and share, and starts the first load. Paging runs from the scroll listener
 * through requestNextPage, which appends a loading row and asks the repo for more, to processPage,
 * which diffs the result into the adapter and adds ad rows. globalImageUrl carries the chosen
 * image from the DOWNLOAD action to the save result callback.
 */
package com.meldetro.libview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Insets
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.raizlabs.android.dbflow.structure.AsyncModel
import com.velrolin.sgfunnyquotes.R
import com.meldetro.base.BaseActivity
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.PintPage
import com.meldetro.libconn.utils.DiffUtilPint
import com.meldetro.libutils.EndlessScrollListener
import com.meldetro.libutils.FileHelper
import com.meldetro.siga.databinding.FragmentBasePintsBinding
import java.io.File
import kotlin.collections.getOrNull

class ListFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, which is why processPage's failure branch checks _binding first.
     */
    var _binding : FragmentBasePintsBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled in asynchronously by the load callback in onCreateView; it stays null if loading
     * fails or has not finished, and then afterPopup shows nothing.
     */
    var mInterstitialAd : InterstitialAd? = null
    lateinit var adapter: ListFragmentAdapter
    lateinit var fileHelper: FileHelper
    lateinit var endlessScroll:EndlessScrollListener
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * The same list object is handed to the adapter, so both see the five banners built in
     * onCreateView; onDestroyView destroys and empties it.
     */
    val inlineAds = arrayListOf<AdView>()
    /**
     * An empty value means no save is pending; DOWNLOAD sets it before launching the picker, and
     * the save callback clears it.
     */
    var globalImageUrl: String = ""
    var adInlineStart = 3
    var adInlineStep = 9
    /**
     * Decided once in onCreateView and set back to false after the first interstitial shows, so
     * one fragment instance shows at most one.
     */
    var canInterstitial = false

    val zoomLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    /**
     * Only an OK result from the share chooser leads to an interstitial attempt.
     */
    val mediaShareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                afterPopup()
            }
        }
    val imageSaveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { mResult ->
            if (mResult.resultCode == Activity.RESULT_OK) {
                val mData = mResult.data
                val currentUri = mData?.data
                val uriPath = currentUri?.path
                var toastMsg = ""
                if (mData == null) {
                    toastMsg = "ERROR, data not found."
                } else if (currentUri == null) {
                    toastMsg = "ERROR, URI not found."
                } else if (uriPath == null) {
                    toastMsg = "ERROR, path not found."
                } else if (globalImageUrl == "") {
                    toastMsg = "ERROR, activity not found."
                } else {
                    Log.d("mediaSaveLauncher", "uriPath: $uriPath, currentUri: $currentUri")
                    // The write finishes in a callback, so the toast, the reset of globalImageUrl
                    // and the interstitial attempt all happen there, after the save result is
                    // known.
                    fileHelper.save(globalImageUrl, currentUri) { success ->
                        if (success) {
                            val file = File(uriPath)
                            val filePath = arrayOf(file.toString())
                            // The path taken from the document URI is handed to the media scanner
                            // so the saved image can show up in media listings.
                            MediaScannerConnection.scanFile(
                                requireContext(),
                                filePath,
                                null,
                                null
                            )
                            toastMsg = "File Saved"
                        } else {
                            toastMsg = "ERROR saving file"
                        }
                        (activity as BaseActivity).showToast(toastMsg)
                        globalImageUrl = ""
                        afterPopup()
                    }
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBasePintsBinding.inflate(inflater,container)
        val rootView = binding.root
        fileHelper = FileHelper(requireContext())

        // These repo settings are applied before any page request made further down.
        repo.localLimit = 30
        repo.localPrevTreshold = 10
        // The first arguments match the field defaults, so the stored values replace 3 and 9 only
        // when present.
        adInlineStart = prefs.read(3, "ad_inline_start")
        adInlineStep = prefs.read(9, "ad_inline_step")

        // The first banner gets an inline adaptive size capped at 60 dp of height; the other four
        // use the current-orientation inline adaptive size; all use the dp width from getAdWidth.
        for (i in 1..5) {
            val current =
                AdView(requireContext()).apply {
                    if (i == 1) {
                        setAdSize(AdSize.getInlineAdaptiveBannerAdSize(getAdWidth(), 60))
                    } else {
                        setAdSize(
                            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                                requireContext(),
                                getAdWidth()
                            )
                        )
                    }
                    adUnitId = getString(R.string.admob_id_inline)
                }
            inlineAds.add(current)
        }
        // Starts the banner chain at index 0; loadBannerAd moves on to the next index only after
        // each load succeeds.
        loadBannerAd(0)

        val adMinute = prefs.read(120, "ad_interstitial_minute")
        val lastTime = prefs.prefs.getLong("last_interstitial_time", 0L)
        // Elapsed minutes are floored and must be strictly greater: with adMinute 120, 150 minutes
        // allows an interstitial, while 120.9 minutes floors to 120 and does not. A stored time of
        // 0 makes the gap huge, so it passes.
        canInterstitial = ((System.currentTimeMillis() - lastTime) / 60000).toInt() > adMinute
        if (canInterstitial) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(requireContext(), getString(R.string.admob_id_interstitial), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("mInterstitialAd", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
        }

        binding.rvGallery.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            // Colors go in the order not voted, upvoted, downvoted; the callback receives an
            // action string and an adapter position.
            this@ListFragment.adapter =
                ListFragmentAdapter(requireContext(), Glide.with(this@ListFragment), getScreenWidth(requireActivity()), arrayOf(
                    ContextCompat.getColor(requireContext(), R.color.notvoted),
                    ContextCompat.getColor(requireContext(), R.color.upvoted),
                    ContextCompat.getColor(requireContext(), R.color.downvoted),
                ),
                    inlineAds, { action, position ->

                        val pint = this@ListFragment.adapter.pints.getOrNull(position) ?: return@ListFragmentAdapter
                        // The item was looked up by position just above; a position outside the
                        // list ends the callback before any action runs.
                        when (action) {
                            "DOWNLOAD" -> {
                                val imageUrl = pint.image_url
                                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                    addCategory(Intent.CATEGORY_OPENABLE)
                                    type = FileHelper.getFileMime(imageUrl)
                                    putExtra(Intent.EXTRA_TITLE, FileHelper.getShortFileName(imageUrl))
                                    putExtra("image_url", imageUrl)
                                }
                                // Recorded before the launch so the result callback knows which
                                // URL to write into the chosen document.
                                globalImageUrl = imageUrl
                                imageSaveLauncher.launch(intent)
                            }
                            "DOWNVOTE" -> {
                                // sendRating posts whatever my_vote the item already holds, so
                                // this branch and UPVOTE make the same call.
                                sendRating(position)
                            }
                            "UPVOTE" -> {
                                sendRating(position)
                            }
                            "ZOOM" -> {
                                // The viewed flag is set once and saved through DBFlow's
                                // AsyncModel, so opening the same item again writes nothing.
                                if (!pint.has_viewed) {
                                    pint.has_viewed = true
                                    AsyncModel(pint).update()
                                }
                                val intent = Intent(this@ListFragment.context, ListZoomActivity::class.java)
                                intent.putExtra("image_url", pint.image_url)
                                intent.putExtra("title", pint.title)
                                zoomLauncher.launch(intent)
                            }
                            "SHARE" -> {
                                val shareUrl = pint.image_url
                                // The image is first copied to a local file; if that fails or
                                // gives no file, nothing is shared and no message is shown.
                                fileHelper.saveLocal(shareUrl) { success, sharedFile ->
                                    if (success && sharedFile != null) {
                                        // FileProvider throws IllegalArgumentException unless a
                                        // provider with this authority, the package name plus
                                        // .provider, covers the file.
                                        val photoURI = FileProvider.getUriForFile(requireContext(), "${requireActivity().packageName}.provider", sharedFile)
                                        val intent = Intent(Intent.ACTION_SEND).apply {
                                            // The ClipData carries the URI so the read and write
                                            // grant flags reach whichever app is picked in the
                                            // chooser.
                                            clipData = ClipData.newRawUri("", photoURI)
                                            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            putExtra(Intent.EXTRA_STREAM, photoURI)
                                            type = FileHelper.getFileMime(shareUrl)
                                        }
                                        val chooserIntent = Intent.createChooser(intent, "Share via")
                                        mediaShareLauncher.launch(chooserIntent)
                                    }
                                }
                            }
                        }

                    })
            setAdapter(this@ListFragment.adapter)

            // Titles are turned on only when this string resource is exactly "1".
            if (getString(R.string.enable_title) == "1") {
                this@ListFragment.adapter.enableTitle = true
            }
        }

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh)
        prefs.prefs.getBoolean("mode_offline", false)
        swipeRefresh.setOnRefreshListener {
            // Reload current fragment
            resetData()
        }
        // onLoadMore asks for a page only when more than one item is present.
        endlessScroll = object : EndlessScrollListener(binding.rvGallery.layoutManager!!, 3) {
            override fun onLoadMore(itemCount: Int) {
                // More than 1 item
                if (itemCount > 1)
                    requestNextPage()
            }

            // Call when the last viewable of items on screen changed by scrolling
            override fun onVisibleChanged(position: Int) {
                // The item marked as viewed is the one just before the reported position; position
                // 0 gives -1 and nothing is marked.
                val pId = position - 1
                if (pId < 0) return
                val pint = adapter.pints.getOrNull(pId)
                if (pint != null) {
                    if (!pint.has_viewed) {
                        pint.has_viewed = true
                        AsyncModel(pint).update()
                    }
                }
            }
        }
        // For sort "fav" only page 0 is read through selectPintsByPage; every other sort clears
        // the list and starts paging through resetData.
        if (sort == "fav") {
            repo.selectPintsByPage(0) {
                processPage(it)
            }
        } else {
            resetData()
        }
        // The scroll listener is attached only after the first load has been requested.
        binding.rvGallery.addOnScrollListener(endlessScroll)

        return rootView
    }

    override fun onPause() {
        // Banners are paused and resumed together with the fragment so they do not keep refreshing
        // while it is hidden.
        inlineAds.forEach {
            it.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        inlineAds.forEach {
            it.resume()
        }
        super.onResume()
    }

    /**
     * The banners and the binding belong to the view: onCreateView makes new ones for the next
     * view, so these are released here.
     */
    override fun onDestroyView() {
        inlineAds.forEach {
            it.destroy()
        }
        inlineAds.clear()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Any banner still held is destroyed with the fragment.
     */
    override fun onDestroy() {
        inlineAds.forEach {
            it.destroy()
        }
        super.onDestroy()
    }

    private fun processPage(page: PintPage) {
        if (page.success) {
            adapter.removeLoading()
            // The diff compares the repo's page against the list the adapter shows and sends the
            // row changes before the adapter's list is swapped.
            val pintDiffCallback = DiffUtilPint(page.pints, adapter.pints)
            DiffUtil.calculateDiff(pintDiffCallback).dispatchUpdatesTo(adapter)
            adapter.pints = page.pints
            // This is the same list object just given to the adapter, so ad rows inserted below
            // also land in adapter.pints.
            val newPints = page.pints

            // Insert Inline Ads
            if (newPints.size >= 10) {
                // Indices are taken from the list while it grows: with start 3 and step 9 over 30
                // items the loop visits 3, 12 and 21: each insert lengthens the list, but the
                // range end was fixed at 30 before the first insert; inserts shift later
                // items, so the gap between ad rows is step minus one real items.
                for (i in adInlineStart until newPints.size step adInlineStep) {
                    // Each placeholder is inserted directly into the adapter's list and reported
                    // as a single insert at that index.
                    newPints.add(i, Pint(11))
                    adapter.notifyItemInserted(i)
                }
            }
            // Rows kept from the last page are still bound to its items and positions.
            adapter.notifyItemRangeChanged(0, newPints.size)

            // Clearing isLoading allows the next page request; once has_next is false,
            // hasLoadedAllItems stops any further ones.
            endlessScroll.isLoading = false
            if (!page.has_next)
                endlessScroll.hasLoadedAllItems = true
        } else if (_binding != null) {
            (activity as BaseActivity).showToast(page.message)
            Handler(Looper.getMainLooper()).postDelayed({
                adapter.removeLoading()
                endlessScroll.isLoading = false
            }, 3000)
        }
    }

    fun afterPopup () {
        if (canInterstitial && mInterstitialAd != null) {
            mInterstitialAd?.show(requireActivity())
            // Storing the time makes fragments created within ad_interstitial_minute minutes skip
            // loading an interstitial.
            prefs.write("last_interstitial_time", System.currentTimeMillis())
            canInterstitial = false
        }
    }

    fun getAdWidth(): Int {
        val display = requireActivity().windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // Converts pixels to dp for the ad size: 1080 px at density 2.75 gives 392.7, which
        // truncates to 392.
        return (metrics.widthPixels / metrics.density).toInt()
    }

    // Usable window width in pixels, without the system bar insets
    private fun getScreenWidth(activity: Activity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // For example, a 1080-pixel-wide window with no side insets gives 1080; side bars in
            // landscape reduce it.
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

    @SuppressLint("MissingPermission")
    fun loadBannerAd(position: Int) {
        // Ends the chain after the last banner; a failed load logs an error and also ends it, so
        // later banners stay unloaded.
        if (position >= inlineAds.size) return

        val adView = inlineAds.getOrNull(position) ?: return
        // Initiate a generic request to load it with an ad
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Each successful load waits 2 seconds before requesting the next banner.
                Handler(Looper.getMainLooper()).postDelayed({ loadBannerAd(position + 1) }, 2000)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Log.e("ERROR loadBannerAd", String.format("domain: %s, code: %d, message: %s", adError.domain, adError.code, adError.message))
            }
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun requestNextPage () {
        swipeRefresh.isRefreshing = false
        // Posting moves the list change out of the scroll callback that may call this, since
        // RecyclerView objects to adapter changes made during scrolling.
        binding.rvGallery.post {
            adapter.pints.add(Pint(2))
            val lastPos = adapter.pints.lastIndex
            adapter.notifyItemInserted(lastPos)

            // The next page's result comes back through processPage, which removes the loading row
            // added just above.
            repo.nextPageLoop {
                processPage(it)
            }
        }
    }

    fun resetData() {
        // Clear memory in Glide to reduce the use of memory
        Glide.get(requireContext()).clearMemory()
        // Diffing against an empty list removes every row through the adapter; the repo state and
        // the end-of-list flag are then reset before page loading starts again.
        val pintsDiff: MutableList<Pint> = mutableListOf()
        val pintDiffCallback = DiffUtilPint(pintsDiff, adapter.pints)
        DiffUtil.calculateDiff(pintDiffCallback).dispatchUpdatesTo(adapter)
        adapter.pints = pintsDiff
        repo.resetData()
        endlessScroll.hasLoadedAllItems = false
        requestNextPage()
    }

    fun sendRating(position: Int) {
        // A position that no longer exists in the list sends no request; a failed request only
        // shows the repo's message.
        val currentPint = adapter.pints.getOrNull(position) ?: return
        repo.postRating(currentPint.id, currentPint.my_vote) {
            if (!it.success) {
                (activity as BaseActivity).showToast(it.message)
            }
        }
    }
}
