/*
 * Fetches pages of Pint rows from the server until more than 30 uncached rows are stored locally.
 * It then downloads every uncached row on its own thread and marks it cached through the
 * repository, advancing a progress bar and a cached-row counter as each one finishes. onCreate
 * builds the repository and reads the saved completion flag, then calls startPreload, which resets
 * the bar, calls loadPage and may request a native ad. The page number and completion flag persist
 * in preferences across runs. The counters and flags are public vars, so the helper objects given
 * this activity can read and change them.
 */
package com.meldetro.siga.preload

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.R
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.siga.databinding.ActivityPreloadBinding
import com.meldetro.libutils.PrefsHelper
import java.util.Locale

class PreloadActivity : AppCompatActivity() {
    lateinit var binding: ActivityPreloadBinding
    private lateinit var repo: SigaRepository
    private lateinit var prefs: PrefsHelper

    /**
     * Suffix of the preference key for the last fetched page, so the key used is
     * "currpage_preload".
     */
    private val sort = "preload"
    var currentNativeAd: NativeAd? = null

    /**
     * Seeded from the repository's cached count in onCreate and raised by one per finished
     * download, so the label shows a running total across runs.
     */
    var cachedCount = 0L
    /**
     * Counts down as downloads finish; reaching exactly zero marks the pass complete.
     */
    var unCachedLeft = 0L
    var progressVal = 0
    var hasAllPagesOffline = false
    var isLoading = false
    var secondsNoProgress = 0

    var lastUncachedCount = 0L

    var canRefreshAd = true
    /**
     * Starting at 20 lets the first startPreload pass the 10-second check and request an ad at
     * once; each request resets it to 0.
     */
    var secondsAds = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Started by intent, the screen opens the database itself.
        ConnMain.connInit(this)
        prefs = PrefsHelper(this)
        repo = SigaRepository(
            getString(R.string.cat_id).toInt(),
            "new",
            prefs.usercode
        ).apply {
            listLimit = 50
        }

        prefs.read("can_show_ads", true)
        hasAllPagesOffline = prefs.read("has_all_pages_offline", false)
        // Read before startPreload so the first label update continues from the stored total.
        cachedCount = repo.countPintsCached()

        binding.layoutComplete.visibility = View.GONE
        binding.toolbar.title = getString(R.string.preload_info_title)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.btnPreloadMore.setOnClickListener { startPreload() }

        // Runs even when every page is already offline; loadPage then skips fetching and goes
        // straight to caching the remaining rows.
        startPreload()

        // One second after creation the tick starts; it shows the progress every second.
        Handler(Looper.getMainLooper()).postDelayed(PreloadTickRunnable(this), 1000)

        if (hasAllPagesOffline) {
            displayCompleteStatus()
        }
    }

    fun displayCompleteStatus() {
        binding.layoutComplete.visibility = View.VISIBLE
        binding.btnPreloadMore.visibility = View.GONE
    }

    override fun onDestroy() {
        currentNativeAd?.destroy()
        super.onDestroy()
    }

    fun startPreload() {
        binding.loadingBar.visibility = View.VISIBLE
        binding.btnPreloadMore.visibility = View.GONE

        binding.txtDescription.text = getString(R.string.preload_prepare_data)
        binding.loadingBar.progress = 0
        // Placeholder range; loadPage replaces max with the uncached row count right away.
        binding.loadingBar.max = 10

        loadPage()

        //Load Ads only if canRefreshAd is true and at least 10 seconds have passed since the last loading
        if (canRefreshAd) {
            if (prefs.read("can_show_ads", true) && secondsAds >= 10) {
                secondsAds = 0
                // Blocks further ad requests from the preload button until something sets the flag
                // back to true.
                canRefreshAd = false
                val builder = AdLoader.Builder(this, getString(R.string.admob_id_native))
                builder.forNativeAd(PreloadNativeAdLoadedListener(this))
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                builder.withNativeAdOptions(adOptions)
                val adLoader = builder.withAdListener(PreloadAdListener(this)).build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    fun loadPage() {
        unCachedLeft = SQLite.selectCountOf().from(Pint::class.java)
            .where(Pint_Table.cached.`is`(false))
            .longValue()
        progressVal = 0
        // A count of 0 gives a zero-range bar, and a count above Int.MAX_VALUE would be truncated
        // by toInt.
        binding.loadingBar.max = unCachedLeft.toInt()
        // With 30 or fewer uncached rows, one more page is fetched first, and loadPage runs again
        // from the callback until the count passes 30, the server has no more pages or a fetch
        // fails.
        if (unCachedLeft <= 30 && !hasAllPagesOffline) {
            // The stored page plus one, so a first run requests page 1 and a stored 3 requests
            // page 4.
            val currpage = prefs.read("currpage_" + sort, 0) + 1

            repo.getPage(currpage) {
                if (it.success) {
                    if (!it.has_next) {
                        hasAllPagesOffline = true
                        prefs.write("has_all_pages_offline", true)
                    }
                    // Saves the page number the server returned, not the one requested.
                    prefs.write("currpage_" + sort, it.page)

                    // Load more pages
                    loadPage()
                } else {
                    binding.txtDescription.text = getString(R.string.preload_prepare_data_failed)
                    binding.btnPreloadMore.visibility = View.VISIBLE
                }
            }
        } else {
            // Add photos to preload list
            binding.txtDescription.text = getString(R.string.preload_description_loading)
            // Stays true until every row selected in this pass has been counted as cached.
            isLoading = true
            SQLite.select().from(Pint::class.java)
                .where(Pint_Table.cached.`is`(false))
                .orderBy(Pint_Table.imgid.desc())
                .async()
                .queryResultListCallback { _, list ->
                    for (pint in list) {
                        // Each uncached row, newest imgid first, gets its own thread; the runnable
                        // receives a lambda that stores the row as cached through the repository.
                        Thread(PreloadDownloadRunnable(this, pint) {
                            repo.cachePint(pint) {
                                // A callback arriving after the screen closes skips all view
                                // updates.
                                if (isDestroyed) {
                                    return@cachePint
                                }
                                // Counts this Pint's row while it is still uncached; progress only
                                // advances once the row is stored as cached.
                                val downloading =
                                    SQLite.select(Pint_Table.cached)
                                        .from(Pint::class.java)
                                        .where(Pint_Table.imgid.`is`(pint.imgid))
                                        .and(Pint_Table.cached.`is`(false))
                                        .count() > 0
                                if (!downloading) {
                                    progressVal++
                                    cachedCount++
                                    binding.loadingBar.progress = progressVal
                                    // Formats with Locale.US so the digits do not change with the
                                    // device locale.
                                    binding.txtCachedCount.text = String.format(
                                        Locale.US,
                                        getString(R.string.preload_cached_count),
                                        cachedCount.toString()
                                    )
                                    // For example, 40 uncached rows end here after the fortieth
                                    // stored row; the progress runnable is then run directly, not
                                    // posted.
                                    unCachedLeft--
                                    if (unCachedLeft == 0L) {
                                        isLoading = false
                                        hasAllPagesOffline = true
                                        PreloadProgressRunnable(this).run()
                                    }
                                }
                            }
                        }).start()
                    }
                }
                .execute()
        }
    }
}
