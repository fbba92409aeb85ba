/*
 * Shows a swipeable pager of items for one sort order. The user can vote on each item and open a
 * menu to share, save, set a wallpaper or rate the app. onCreate sets up the adapter, page
 * handling, menu, vote buttons and ads inside the repository's selectPintsBySort callback, so none
 * of them exist until the first list arrives. The field pint follows the selected page, and the
 * vote buttons, menu actions and helper callbacks all read it. The position and the loaded page
 * are saved under preference keys that end with the sort, so each sort order resumes where it left
 * off. A loaded interstitial is shown through afterPopup when a launched share or store page
 * returns RESULT_OK.
 */
package com.meldetro.siga.vgrid

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.raizlabs.android.dbflow.structure.AsyncModel
import com.velrolin.sgfunnyquotes.BuildConfig
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Pint
import com.meldetro.siga.databinding.ActivityVgridSwipeBinding
import com.meldetro.siga.preload.PreloadClickListener
import com.meldetro.libutils.FileHelper
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib
import java.text.NumberFormat

class SwipeActivity : AppCompatActivity() {
    lateinit var prefs: PrefsHelper
    lateinit var repo: SigaRepository
    lateinit var adapter: SwipeActivityAdapter
    lateinit var fileHelper: FileHelper
    var canInterstitial: Boolean = false
    lateinit var binding: ActivityVgridSwipeBinding
    lateinit var adView : AdView
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Read once from the launching intent on first use and appended to every per-sort preference
     * key. It falls back to an empty string when the extra is absent.
     */
    val sort: String by lazy { intent.getStringExtra("sort") ?: "" }
    /**
     * Overwritten in onCreate from the saved position before it is used.
     */
    var position: Int = 1
    var hasClickApprater: Boolean = false
    /**
     * Counts menu openings and decides when the rate item is offered. It is written to preferences
     * only in onBackPressed.
     */
    var popupCount: Int = 0
    lateinit var pint: Pint
    lateinit var popup: PopupMenu

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity is started. It is used for the share chooser and the store page, and only a
     * RESULT_OK return lets afterPopup try the interstitial.
     */
    val mediaShareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                afterPopup()
            }
        }
    val mediaSaveLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            MediaSaveResultCallback(this))

    /**
     * Shows the interstitial at most once per activity instance. Clearing canInterstitial blocks
     * later calls even though mInterstitialAd stays set. The stored time feeds the six-hour check
     * in a later onCreate.
     */
    fun afterPopup() {
        if (canInterstitial && mInterstitialAd != null) {
            mInterstitialAd?.show(this)
            prefs.write("last_interstitial_time", System.currentTimeMillis())
            canInterstitial = false
        }
    }

    fun changeRating(rv: Int) {
        // Formats the number with the default locale's grouping; for example, 12345 becomes 12,345
        // in an English locale.
        binding.textRv.text = NumberFormat.getIntegerInstance().format(rv)
            .toString()
    }

    /**
     * Both icons always get the filled drawable, and only the tint changes. A value of 1 tints up
     * as upvoted, -1 tints down as downvoted, and any other value, 0 included, leaves both
     * neutral.
     */
    fun changeThumb(vote: Int) {
        when (vote) {
            1 -> {
                binding.icThumbUp.setImageResource(R.drawable.ic_thumb_up_fill)
                binding.icThumbUp.setColorFilter(ContextCompat.getColor(this, R.color.upvoted))
                binding.icThumbDown.setImageResource(R.drawable.ic_thumb_down_fill)
                binding.icThumbDown.setColorFilter(ContextCompat.getColor(this, R.color.notvoted))
            }
            -1 -> {
                binding.icThumbDown.setImageResource(R.drawable.ic_thumb_down_fill)
                binding.icThumbDown.setColorFilter(ContextCompat.getColor(this, R.color.downvoted))
                binding.icThumbUp.setImageResource(R.drawable.ic_thumb_up_fill)
                binding.icThumbUp.setColorFilter(ContextCompat.getColor(this, R.color.notvoted))
            }
            else -> {
                binding.icThumbUp.setImageResource(R.drawable.ic_thumb_up_fill)
                binding.icThumbUp.setColorFilter(ContextCompat.getColor(this, R.color.notvoted))
                binding.icThumbDown.setImageResource(R.drawable.ic_thumb_down_fill)
                binding.icThumbDown.setColorFilter(ContextCompat.getColor(this, R.color.notvoted))
            }
        }
    }

    /**
     * Updates the thumbs at once, then reconciles them with the reply. Pressing the vote already
     * held shows the cleared state: with my_vote 1, tapping up draws both thumbs neutral while
     * still posting 1. On success, the reply's my_vote redraws the thumbs only if it differs from
     * that guess, and it is stored with the reply's rv and the current time through an
     * asynchronous update. On failure, the stored values are redrawn and the reply message is
     * shown as a toast.
     */
    private fun sendRating(vote: Int) {
        // Captured so that the reply updates the item that was voted on, even if the user has
        // swiped to another page in the meantime.
        val myPint = pint
        var displayVote = vote
        if (myPint.my_vote == displayVote) {
            displayVote = 0
        }

        changeThumb(displayVote)
        val imgId = myPint.imgid
        repo.postRating(imgId, vote) { rating ->
            if (rating.success) {
                changeRating(rating.rv)
                if (rating.my_vote != displayVote) {
                    changeThumb(rating.my_vote)
                }
                myPint.my_vote = rating.my_vote
                myPint.rd = System.currentTimeMillis()
                myPint.rv = rating.rv
                AsyncModel(myPint).update()
                Log.d("sendRating", "${rating.imgid}; ${rating.my_vote}")
            } else {
                changeRating(myPint.rv)
                changeThumb(myPint.my_vote)
                Toast.makeText(this, rating.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The rate item shows while popupCount is from 20 to 100 inclusive and the item was never
     * tapped: 19 hides it, 20 shows it, and 101 hides it again. The wallpaper item needs
     * enable_wallpaper to equal "1" and API 24 or later, which the flag-taking
     * WallpaperManager.setBitmap used for wallpapers requires.
     */
    fun checkMenuVisibility() {
        val rate = (popupCount in 20..100 && !hasClickApprater)
        if (popup.menu.findItem(R.id.item_rate).isVisible != rate) {
            popup.menu.findItem(R.id.item_rate).isVisible = rate
        }
        if (getString(R.string.enable_wallpaper) == "1" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popup.menu.findItem(R.id.item_wallpaper).isVisible = true
        } else {
            popup.menu.findItem(R.id.item_wallpaper).isVisible = false
        }
    }

    /**
     * Only this exit path saves the menu counter and clears pager_sort. Finishing elsewhere, as on
     * an index error, skips both.
     */
    override fun onBackPressed() {
        // Save popup click counter
        prefs.write("menu_click_count", popupCount)

        // PAY ATTENTION: Here happen reset the sort extra variable
        prefs.write("pager_sort", "")

        super.onBackPressed()
    }

    /**
     * Glide memory is lowered here and restored to NORMAL in onDestroy, however the screen is
     * left.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVgridSwipeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Tell glide there is a need to decrease resources caching
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW)

        prefs = PrefsHelper(this)

        // cat_id must hold an integer string; otherwise toInt throws and onCreate fails.
        val catid: Int = getString(R.string.cat_id).toInt()
        repo = SigaRepository(catid, sort, prefs.usercode)
        repo.listLimit = 150
        repo.hideVisited = prefs.prefs.getBoolean("hide_visited", false)
        // Uses a per-sort key with a default of 0, so each sort order reopens at its own last
        // item.
        position = prefs.read("last_position_$sort", 0)

        val requestManager = Glide.with(this)
        adapter = SwipeActivityAdapter(requestManager)

        fileHelper = FileHelper(this)
        popupCount = prefs.read("menu_click_count", 0)
        hasClickApprater = prefs.prefs.getBoolean("has_click_apprater", false)

        // Everything below runs once the list is available. Until then, popup, pint and the click
        // listeners are unset.
        repo.selectPintsBySort { pints ->
            adapter.updateData(pints)

            // An out-of-range saved position, which includes any position when the list is empty,
            // is returned to the caller as index_error together with the position, and the screen
            // closes.
            val current = if (position >= 0 && position <= adapter.pints.lastIndex) {
                adapter.pints[position]
            } else {
                null
            }
            if (current == null) {
                val resultIntent = Intent()
                resultIntent.putExtra("index_error", true)
                resultIntent.putExtra("position", position)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                binding.rvGallery.adapter = adapter
                // Jumps without animation so the pager opens directly on the saved item.
                // offscreenPageLimit 1 keeps one neighbour on each side ready.
                binding.rvGallery.setCurrentItem(position, false)
                binding.rvGallery.offscreenPageLimit = 1
                pint = current
                changeRating(pint.rv)
                changeThumb(pint.my_vote)
                // Marks the item as visited once and saves it asynchronously, so items already
                // visited are not rewritten.
                if (!pint.visited) {
                    pint.visited = true
                    AsyncModel(pint).update()
                }
                binding.rvGallery.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        val page = if (position >= 0 && position <= adapter.pints.lastIndex) {
                            adapter.pints[position]
                        } else {
                            null
                        }
                        // An index outside the list only shows a toast, and pint stays on the
                        // previous item.
                        if (page == null) {
                            Toast.makeText(applicationContext,
                                "Index error [$position]",
                                Toast.LENGTH_SHORT).show()
                            return
                        }
                        pint = adapter.pints[position]
                        changeRating(pint.rv)
                        changeThumb(pint.my_vote)
                        if (!pint.visited) {
                            pint.visited = true
                            AsyncModel(pint).update()
                        }
                        // Saved on every selection so that reopening this sort resumes here.
                        prefs.write("last_position_$sort", position)

                        // Conditional Get more data
                        if (position > adapter.pints.size - 3) {
                            val currPage = prefs.read("currpage_$sort", 0) + 1
                            repo.getPage(currPage) { page ->
                                if (page.success) {
                                    // On success, the whole list is read again and given to the
                                    // adapter. The page number stored is the one in the reply, and
                                    // last_page is written only when that number is above 10.
                                    repo.selectPintsBySort { pints ->
                                        adapter.updateData(pints)
                                        // Save last accessed page
                                        prefs.write("currpage_$sort", page.page)
                                        // Save current index
                                        prefs.write("last_position_$sort", binding.rvGallery.currentItem)
                                        // Save last page if appropriate
                                        if (page.page > 10) {
                                            prefs.write("last_page_$sort", page.page)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }

            //Menu popup start
            popup = PopupMenu(this, binding.icMenu)
            val inflater = SupportMenuInflater(this)
            inflater.inflate(R.menu.menu_gallery_activity, popup.menu)
            // Visibility is set once before the first show and refreshed on each later opening.
            checkMenuVisibility()
            // Each handled id returns true to consume the click, and unknown ids return false.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.item_share -> {
                        // Uses pint at click time. ShareFileCallback then opens the chooser
                        // through mediaShareLauncher.
                        fileHelper.saveLocal(pint.image_url,
                            ShareFileCallback(this))
                        true
                    }
                    R.id.item_save -> {
                        // If the export returns an empty path, only an error toast appears.
                        // Otherwise, the path goes to saveFileToDevice and SaveResultHandler
                        // reports the outcome.
                        fileHelper.glideSaveToDevice(pint.url) { uriPath ->
                            if (uriPath == "") {
                                Toast.makeText(this,
                                    "ERROR Exporting",
                                    Toast.LENGTH_SHORT).show()
                            } else {
                                fileHelper.saveFileToDevice(uriPath,
                                    this,
                                    SaveResultHandler(uriPath, this))
                            }
                        }
                        true
                    }
                    R.id.item_wallpaper -> {
                        // WallpaperDialogListener acts on the index of the tapped entry in
                        // pop_wall_title_items.
                        val builder =
                            AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom))
                                .setTitle(R.string.pop_wall_title)
                                .setItems(R.array.pop_wall_title_items,
                                    WallpaperDialogListener(this))
                        val dialog = builder.create()
                        dialog.show()
                        true
                    }
                    R.id.item_rate -> {
                        // The flag is set and saved before launching, so the item stays hidden
                        // afterwards even if no store opens.
                        hasClickApprater = true
                        prefs.write("has_click_apprater", true)
                        val appId = BuildConfig.APPLICATION_ID
                        val launchIntent = Intent(Intent.ACTION_VIEW,
                            ("market://details?id=$appId").toUri())
                        // The resolveActivity check skips the launch on devices with no handler
                        // for market URIs, where starting the intent would throw.
                        if (launchIntent.resolveActivity(packageManager) != null) {
                            mediaShareLauncher.launch(launchIntent)
                        }
                        true
                    }
                    else -> false
                }
            }
            // Menu popup end

            binding.icMenu.setOnClickListener {
                // Every opening increments the counter, and menu visibility is refreshed right
                // after the menu is shown.
                popup.show()
                popupCount++
                checkMenuVisibility()
            }

            binding.icThumbUp.setOnClickListener {
                sendRating(1)
            }

            binding.icThumbDown.setOnClickListener {
                sendRating(-1)
            }

            // ViewPager2 clamps the target, so tapping left on the first item leaves the pager in
            // place.
            binding.icLeft.setOnClickListener {
                binding.rvGallery.setCurrentItem(binding.rvGallery.currentItem - 1)
            }

            binding.icRight.setOnClickListener(PreloadClickListener(this, 1))

            //AdMob ads
            if (prefs.prefs.getBoolean("can_show_ads", true)) {
                prefs.read("pager_visit_count", 0)

                // Banner ad
                val adIdBanner: String = getString(R.string.admob_id_banner)
                val adRequestBanner = AdRequest.Builder().build()
                // The banner is built in code and appended to layout_ads. onDestroy destroys it
                // only if this branch ran.
                adView = AdView(this)
                adView.adSize = AdSize.BANNER
                adView.adUnitId = adIdBanner
                adView.loadAd(adRequestBanner)
                val linearLayoutAds: LinearLayout = findViewById(R.id.layout_ads)
                linearLayoutAds.addView(adView)

                //Determine if can pull and show interstitial ads
                canInterstitial = StaticLib.ageHours(prefs.read("last_interstitial_time",
                    0L)) > 6

                //Disable interstitial ads on Android 6.0 Marshmallow
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    canInterstitial = false
                }
                if (canInterstitial) {
                    val adIdInterstitial: String = getString(R.string.admob_id_interstitial)
                    val adRequest = AdRequest.Builder().build()
                    // Loading is asynchronous. Until onAdLoaded runs, mInterstitialAd stays null
                    // and afterPopup does nothing.
                    InterstitialAd.load(this,
                        adIdInterstitial,
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d("mInterstitialAd", adError.message)
                                mInterstitialAd = null
                            }

                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                Log.d("mInterstitialAd", "Ad was loaded.")
                                mInterstitialAd = interstitialAd
                            }
                        })
                }
            } // AdMob ads end
        }
    }

    override fun onDestroy() {
        // adView is set only when ads were allowed and the list loaded, so this check avoids an
        // uninitialized-property exception.
        if (::adView.isInitialized) {
            adView.destroy()
        }
        // Detaching the adapter lets the pager release its pages before the activity goes away.
        if (binding.rvGallery.adapter != null) {
            binding.rvGallery.adapter = null
        }
        // Restore glide's default memory category
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL)
        super.onDestroy()
    }
}
