/*
 * Shows a swipeable pager of pints loaded page by page from PintRepository, with thumbs-up and
 * thumbs-down voting, a popup menu to rate the app, save, share or set the current image as
 * wallpaper, and AdMob banner and interstitial ads. onCreate restores paging state from prefs and
 * configures the repository, then loads the stored page; only inside that load callback are the
 * page callback, popup and buttons wired up. processPint makes a page's item the shared current
 * pint that the menu actions and sendRating act on. afterPopup shows at most one interstitial
 * after a share or save returns, and the back handler writes the paging and menu counters back to
 * prefs.
 */
package com.meldetro.libview

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.raizlabs.android.dbflow.structure.AsyncModel
import com.velrolin.sgfunnyquotes.R
import com.meldetro.base.BaseActivity
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.database.PintRepository
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Rating
import com.meldetro.libconn.utils.DiffUtilPint
import com.meldetro.libutils.FileHelper
import com.meldetro.libutils.PrefsHelper
import com.meldetro.siga.databinding.ActivityVgridSwipeBinding
import com.meldetro.siga.vgrid.SwipeActivityAdapter

import java.io.File
import java.text.NumberFormat

class SwipeActivity : BaseActivity() {
    lateinit var binding: ActivityVgridSwipeBinding

    lateinit var repo: PintRepository
    /**
     * Read once from the intent, with a missing extra becoming empty; it goes into the repository
     * query and into the prefs key "server_max_page" + catId + sort, so each category and sort
     * pair keeps its own max page.
     */
    val sort: String by lazy {
        intent.getStringExtra("sort") ?: ""
    }
    /**
     * Defaults to 0 when the intent carries no "cat_id" extra.
     */
    val catId: Int by lazy {
        intent.getIntExtra("cat_id", 0)
    }
    lateinit var adapter: SwipeActivityAdapter
    lateinit var fileHelper: FileHelper
    /**
     * Index of the page last handed to processPint; the initial 1 is replaced by the stored
     * "adapter_position" before any use, and it is saved again on back press.
     */
    var position: Int = 1
    var enableTitle = false

    /**
     * Current page's item, assigned only by processPint; menu actions and sendRating check
     * isInitialized because a tap can arrive before any valid page was processed.
     */
    lateinit var pint: Pint
    /**
     * Once true (and persisted), the rate item stays hidden for good.
     */
    var hasClickApprater: Boolean = false
    /**
     * Number of times the menu was opened; read in onCreate and written back only in the
     * back-press handler.
     */
    var popupCount: Int = 0
    lateinit var popup: PopupMenu
    var adView: AdView? = null
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Set in onCreate from the minutes-since-last-interstitial check and cleared after one show,
     * so at most one interstitial appears per activity creation.
     */
    var canInterstitial = false

    /**
     * Receives the share chooser's result; the interstitial is offered only when it reports
     * RESULT_OK.
     */
    val mediaShareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            afterPopup()
        }
    }
    /**
     * Receives the ACTION_CREATE_DOCUMENT result; the returned URI is the destination the user
     * chose for the image.
     */
    val mediaSaveLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Each missing level (data, URI, path, current pint) ends in its own error toast
            // instead of saving.
            result.data?.let { d ->
                d.data?.let { uri ->
                    uri.path?.let { path ->
                        if (::pint.isInitialized) {
                            Log.d("File Created: ", path)
                            // Writes the current pint's image to the chosen URI; afterPopup below
                            // runs after this call whatever ok the callback later reports.
                            fileHelper.save(pint.image_url, uri) { ok ->
                                if (ok) {
                                    // Requests a media scan of the path, with no MIME types and no
                                    // completion callback.
                                    MediaScannerConnection.scanFile(
                                        this,
                                        arrayOf(File(path).toString()),
                                        null,
                                        null
                                    )
                                    Toast.makeText(this, "File Saved", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(this, "ERROR saving: $path", Toast.LENGTH_SHORT).show()
                                }
                            }
                            afterPopup()
                        } else
                            Toast.makeText(this, "ERROR, activity not found.", Toast.LENGTH_SHORT).show()
                    } ?: Toast.makeText(this, "ERROR, path not found.", Toast.LENGTH_SHORT).show()
                } ?: Toast.makeText(this, "ERROR, URI not found.", Toast.LENGTH_SHORT).show()
            } ?: Toast.makeText(this, "ERROR, data not found.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the interstitial only when allowed and already loaded; storing the time makes the next
     * onCreate's minute check count from now.
     */
    fun afterPopup() {
        if (canInterstitial && mInterstitialAd != null) {
            mInterstitialAd?.show(this)
            prefs.write("last_interstitial_time", System.currentTimeMillis())
            canInterstitial = false
        }
    }

    /**
     * Example: popupCount 11 hides the rate item, 12 shows it, 121 hides it again; its visibility
     * is written only when it differs.
     */
    fun checkMenuVisibility() {
        // Rating is only shown between 12 and 120 clicks, and only while the apprater button was never clicked
        var showit = 12 <= popupCount && popupCount < 121 && !hasClickApprater
        if (popup.menu.findItem(R.id.item_rate).isVisible != showit)
            popup.menu.findItem(R.id.item_rate).isVisible = showit
        // Set wallpaper should only be shown if setting enabled
        showit = getString(R.string.enable_wallpaper) == "1"
        popup.menu.findItem(R.id.item_wallpaper).isVisible = showit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is chosen before super.onCreate so it applies when the activity is created; a
        // missing "mode_night" pref means night mode.
        ConnMain.connInit(this)
        prefs = PrefsHelper(this)
        if (prefs.prefs.getBoolean("mode_night", true))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)

        binding = ActivityVgridSwipeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Database
        repo = PintRepository(getString(R.string.app_id).toInt(), catId, sort)
        repo.usercode = prefs.usercode
        repo.localLimit = 90
        repo.localPrevTreshold = 30
        repo.hideViewed = prefs.prefs.getBoolean("hide_viewed", false)
        repo.hideDownvoted = prefs.prefs.getBoolean("hide_downvoted", true)
        // Local and server page counters use fixed keys, while the max page key includes catId and
        // sort.
        repo.localCurrPage = prefs.read(0, "local_curr_page")
        repo.serverCurrPage = prefs.read(0, "server_curr_page")
        repo.serverMaxPage = prefs.read(0, "server_max_page" + catId + sort)
        repo.serverHasNext = prefs.prefs.getBoolean("server_has_next", true)

        // Pages load their images through this activity's Glide request manager.
        adapter = SwipeActivityAdapter(Glide.with(this))
        binding.rvGallery.adapter = adapter

        fileHelper = FileHelper(this)

        // The title view appears only when the enable_title resource is exactly "1"; processPint
        // fills it only in that case.
        if (getString(R.string.enable_title) == "1") {
            enableTitle = true
            binding.txTitle.visibility = View.VISIBLE
        }

        // Popup Menu
        popupCount = prefs.read(0, "menu_click_count")
        hasClickApprater = prefs.prefs.getBoolean("has_click_apprater", false)

        // The first load restores the page; the diff compares the new list against the adapter's
        // current one before the list is replaced.
        repo.selectPintsByPage(repo.localCurrPage) {
            val diffResult = DiffUtil.calculateDiff(DiffUtilPint(it.pints, adapter.pints))
            diffResult.dispatchUpdatesTo(adapter)
            adapter.pints = it.pints

            // If the stored position is past the loaded list (say 50 with 40 items), processPint
            // shows an index toast and the pager stays at its first page.
            position = prefs.read(0, "adapter_position")
            if (processPint(position)) {
                binding.rvGallery.setCurrentItem(position, false)
            }
            // Registered even when the stored position is past the list, so swiping still shows
            // each page's pint.
            binding.rvGallery.offscreenPageLimit = 1
            binding.rvGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (processPint(position)) {
                        // Prefetch near the end: with 40 pints, selecting position 38 or 39
                        // (greater than 37) asks for the next page while the server reports more.
                        if (position > adapter.pints.size - 3 && repo.serverHasNext) {
                            repo.nextPageLoop {
                                if (it.success) {
                                    val diffResult = DiffUtil.calculateDiff(DiffUtilPint(it.pints, adapter.pints))
                                    diffResult.dispatchUpdatesTo(adapter)
                                    adapter.pints = it.pints
                                } else
                                    Toast.makeText(this@SwipeActivity, it.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            })

            // The popup exists only after the first load, so checkMenuVisibility and the menu
            // button must not run before this point.
            popup = PopupMenu(this, binding.icMenu)
            SupportMenuInflater(this).inflate(R.menu.menu_gallery_activity, popup.menu)

            // Check for popup item visibility
            checkMenuVisibility()
            // The listener returns true for every item, marking each click as handled.
            popup.setOnMenuItemClickListener {
                it?.let {
                    when (it.itemId) {
                        R.id.item_rate -> {
                            hasClickApprater = true
                            prefs.write("has_click_apprater", hasClickApprater)
                            checkMenuVisibility()
                            // Tries the store app's market scheme first and falls back to the web
                            // store URL when no app handles it.
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                                    )
                                )
                            }
                        }
                        R.id.item_save -> {
                            // The system document picker lets the user choose where to save; MIME
                            // type and suggested name come from the image URL, and the result goes
                            // to mediaSaveLauncher.
                            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                            if (!::pint.isInitialized)
                                Toast.makeText(this, "Error saving, please try again.", Toast.LENGTH_SHORT).show()
                            else {
                                intent.addCategory(Intent.CATEGORY_OPENABLE)
                                intent.type = FileHelper.getFileMime(pint.image_url)
                                intent.putExtra(
                                    Intent.EXTRA_TITLE,
                                    FileHelper.getShortFileName(pint.image_url)
                                )
                                mediaSaveLauncher.launch(intent)
                            }
                        }
                        R.id.item_share -> {
                            // Copies the image locally, then shares it through a FileProvider URI
                            // with authority "<package>.provider"; ClipData plus the read-grant
                            // flag give the receiving app access, and nothing happens if the copy
                            // fails or no file is returned.
                            if (::pint.isInitialized) fileHelper.saveLocal(pint.image_url) { ok, file ->
                                if (ok && file != null) {
                                    Log.d("File Created: ", file.path)
                                    val uri = FileProvider.getUriForFile(
                                        this,
                                        "$packageName.provider",
                                        file
                                    )
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.clipData = ClipData.newRawUri("", uri)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                                    intent.type = FileHelper.getFileMime(pint.image_url)
                                    val launch = Intent.createChooser(intent, "Share via")
                                    mediaShareLauncher.launch(launch)
                                }
                            }
                        }
                        // Set Image
                        R.id.item_wallpaper -> {
                            // The chosen index 0, 1 or 2 is passed to setWallpaper as the target;
                            // the callback's message is toasted regardless of its success flag.
                            val items = arrayOf<CharSequence>(
                                "Home Screen",
                                "Lock Screen",
                                "Home Screen and Lock Screen"
                            )
                            val builder = AlertDialog.Builder(
                                this
                            )
                            builder.setTitle("Set Wallpaper")
                            builder.setItems(items) { _: DialogInterface?, item: Int ->
                                if (::pint.isInitialized) fileHelper.setWallpaper(
                                    pint.image_url,
                                    item
                                ) { _: Boolean, message: String? ->
                                    Toast.makeText(
                                        this,
                                        message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                            builder.create()
                            builder.show()
                        }
                    }
                }
                true
            }

            // The count is incremented after the popup is shown, then the rate item's visibility
            // is re-evaluated.
            binding.icMenu.setOnClickListener {
                popup.show()
                popupCount++
                checkMenuVisibility()
            }

            // Both thumbs go through sendRating, which toggles a repeated vote off.
            binding.icThumbUp.setOnClickListener {
                sendRating(1)
            }

            binding.icThumbDown.setOnClickListener {
                sendRating(-1)
            }

            // Moves one page with animation; ViewPager2 clamps the target to the list bounds.
            binding.icLeft.setOnClickListener {
                binding.rvGallery.setCurrentItem(binding.rvGallery.currentItem - 1)
            }

            binding.icRight.setOnClickListener {
                binding.rvGallery.setCurrentItem(binding.rvGallery.currentItem + 1)
            }

            // Admob Banner
            if (prefs.prefs.getBoolean("can_show_ads", true)) {
                val adRequest = AdRequest.Builder().build()
                adView = AdView(this).also { ad ->
                    val display = this.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    var adWidthPixels = binding.layoutAds.width.toFloat()
                    // If the ad hasn't been laid out, default to the full screen width
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }
                    // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 2.75
                    // gives 392 dp.
                    val adWidth = (adWidthPixels / density).toInt()
                    val adSize =
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
                    ad.setAdSize(adSize)
                    ad.adUnitId = getString(R.string.admob_id_banner)
                    ad.loadAd(adRequest)
                }
                // The banner is added to the same layout whose width was measured above.
                findViewById<LinearLayout>(R.id.layout_ads).addView(adView)

                // Admob Interstitial
                val minute = prefs.read(120, "ad_interstitial_minute")
                val lastShown = prefs.prefs.getLong("last_interstitial_time", 0)
                val diff = (System.currentTimeMillis() - lastShown) / (1000 * 60)
                canInterstitial = diff.toInt() > minute

                if (canInterstitial) {
                    // Loads only when allowed; a loaded ad is kept for afterPopup, and a failure
                    // leaves it null so afterPopup shows nothing.
                    InterstitialAd.load(
                        this,
                        getString(R.string.admob_id_interstitial),
                        AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d("mInterstitialAd", adError.message)
                                mInterstitialAd = null
                            }

                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                mInterstitialAd = interstitialAd
                            }
                        })
                }
            }
        }

        // Paging counters, menu count and position are persisted here, before finishing, and read
        // back in the next onCreate.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(prefs.prefs.edit()) {
                    putInt("menu_click_count", popupCount)
                    putInt("server_max_page" + catId + sort, repo.serverMaxPage)
                    putInt("server_curr_page", repo.serverCurrPage)
                    putInt("local_curr_page", repo.localCurrPage)
                    putInt("adapter_position", position)
                    putBoolean("server_has_next", repo.serverHasNext)
                    apply()
                }
                finish()
            }
        })
    }

    // To clean up all resources.
    override fun onDestroy() {
        // adView stays null when ads are disabled, so these lifecycle calls then do nothing.
        adView?.destroy()
        super.onDestroy()
    }

    // To pause all resources when exit
    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    // To resume all resources when return
    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    /**
     * Toggle voting with an optimistic local update: rating 10 with my_vote 1 and thumbs up gives
     * vote 0 and rating 9; my_vote -1 and thumbs up gives vote 1 and rating 12; my_vote 0 and
     * thumbs down gives vote -1 and rating 9. A server failure only shows a toast; the local
     * change stays.
     */
    private fun sendRating(vote: Int) {
        if (::pint.isInitialized) pint.let {
            var rateResult = it.rating_value
            val voteResult = if (vote == it.my_vote) 0 else vote
            when (vote) {
                -1 ->
                    when (it.my_vote) {
                        1 -> rateResult -= 2
                        -1 -> rateResult++
                        else -> rateResult--
                    }
                1 ->
                    when (it.my_vote) {
                        1 -> rateResult--
                        -1 -> rateResult += 2
                        else -> rateResult++
                    }
            }
            it.changeRating(voteResult, rateResult)
            updateRatingDisplay(voteResult, rateResult)

            // Posts the pint's my_vote as it stands after changeRating.
            repo.postRating(it.id, it.my_vote) { sRating: Rating ->
                if (!sRating.success)
                    Toast.makeText(this, sRating.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns false without changing pint when the index is outside the list, so the previous pint
     * stays current; otherwise it marks the item viewed once, saves it asynchronously with DBFlow
     * and stores the position.
     */
    fun processPint(position: Int): Boolean {
        Log.w("processPint", position.toString())
        this.position = position

        if (adapter.pints.getOrNull(this.position)?.also { pint = it } == null) {
            Toast.makeText(this, "Index error: [" + this.position + "]", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!pint.has_viewed) {
            pint.has_viewed = true
            AsyncModel(pint).update()
        }
        prefs.write(this.position, "adapter_position")
        pint.let {
            updateRatingDisplay(it.my_vote, it.rating_value)
            if (enableTitle)
                binding.txTitle.text = it.title
        }
        return true
    }

    fun updateRatingDisplay(myVote: Int, ratingValue: Int) {
        // Uses the default locale's integer grouping, e.g. 12345 shows as "12,345" in a US locale.
        val ratingText = NumberFormat.getIntegerInstance().format(ratingValue).toString()
        binding.textRv.text = ratingText

        // Change thumb logo
        when (myVote) {
            1 -> {
                binding.icThumbUp.setColorFilter(
                    ContextCompat.getColor(this, R.color.upvoted)
                )
                binding.icThumbDown.setColorFilter(
                    ContextCompat.getColor(this, R.color.notvoted)
                )
            }
            -1 -> {
                binding.icThumbDown.setColorFilter(
                    ContextCompat.getColor(this, R.color.downvoted)
                )
                binding.icThumbUp.setColorFilter(
                    ContextCompat.getColor(this, R.color.notvoted)
                )
            }
            else -> {
                binding.icThumbUp.setColorFilter(
                    ContextCompat.getColor(this, R.color.notvoted)
                )
                binding.icThumbDown.setColorFilter(
                    ContextCompat.getColor(this, R.color.notvoted)
                )
            }
        }
    }
}
