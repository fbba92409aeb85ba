/*
 * Robolectric tests of the preload screen, each run against a StubServer that is started before
 * the test and stopped after it. The first test preloads from scratch and checks the cached Pint
 * rows, the progress bar, the stored page and the done text. It then stops the server, finds one
 * image still in Glide's disk cache, and opens SigaActivity in offline mode to see all 40 listed.
 * The second test resumes from stored page 2, and the third keeps the server down to check the
 * failure text and the secondsAds counter.
 */
package com.meldetro.siga

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.bumptech.glide.Glide
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libutils.PrefsHelper
import com.meldetro.siga.preload.PreloadActivity
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PreloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun start() { server = StubServer.start() }

    @After
    fun stop() = server.stop()

    /**
     * Counts Pint rows whose cached flag equals the argument, so count(true) and count(false)
     * together cover every stored row.
     */
    private fun count(cached: Boolean) =
        SQLite.selectCountOf().from(Pint::class.java).where(Pint_Table.cached.eq(cached)).longValue()

    /**
     * setup() drives the activity through create, start and resume, and the binding is returned so
     * tests read its views directly.
     */
    private fun preload() = Robolectric.buildActivity(PreloadActivity::class.java).setup().get().binding

    @Test
    fun preloadCachesPagesUntilOver30ThenOfflineTabListsThem() {
        val b = preload()
        // Passes a 30_000 limit, since the whole preload, images included, must finish before the
        // completion layout shows.
        waitUntil(30_000) { b.layoutComplete.visibility == View.VISIBLE }
        // Pages 1 and 2 (40 pints) pass 30 uncached; all are downloaded and marked.
        assertEquals(listOf(40L, 0L), listOf(count(true), count(false)))
        // Max and progress both at 40 means the bar counted one step per pint and reached its end.
        assertEquals(listOf(40, 40), listOf(b.loadingBar.max, b.loadingBar.progress))
        // Page 2 is stored after pages 1 and 2, the same state the second test sets up by hand to
        // resume at page 3.
        assertEquals(2, PrefsHelper(app).read("currpage_preload", 0))
        assertEquals(app.getString(R.string.preload_description_done), b.txtDescription.text)
        val url = SQLite.select().from(Pint::class.java).where(Pint_Table.cached.eq(true)).querySingle()!!.url

        server.stop()
        // The image is in Glide's disk cache, fetched from the stub before it stopped.
        var file: File? = null
        // submit().get() blocks, and Glide refuses to block on the main thread, so the fetch runs
        // on its own thread; onlyRetrieveFromCache makes it fail instead of reaching the network.
        thread { file = Glide.with(app).downloadOnly().onlyRetrieveFromCache(true).load(url).submit().get() }
        // The file is assigned from the other thread, and a nonzero length shows the cached copy
        // exists.
        waitUntil { file?.length() ?: 0 > 0 }
        // A synchronous executor runs any work the activity enqueues on the calling thread at
        // once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        PrefsHelper(app).write("mode_offline", true)
        val siga = Robolectric.buildActivity(SigaActivity::class.java).setup().get()
        // With the server stopped, only stored rows can fill the gallery, so 40 items means both
        // preloaded pages are listed.
        waitUntil { siga.findViewById<RecyclerView>(R.id.rv_gallery)?.adapter?.itemCount == 40 }
    }

    @Test
    fun lastPageStoresAllPagesOfflineAndCompletes() {
        PrefsHelper(app).write("currpage_preload", 2)
        val b = preload()
        waitUntil(30_000) { b.layoutComplete.visibility == View.VISIBLE }
        // Page 3 is the last: its 20 pints are downloaded without asking for page 4.
        assertEquals(listOf(20L, 0L), listOf(count(true), count(false)))
        assertEquals(3, PrefsHelper(app).read("currpage_preload", 0))
        assertTrue(PrefsHelper(app).read("has_all_pages_offline", false))
    }

    @Test
    fun serverDownShowsFailureAndPreloadMoreAsksForAnAdAgain() {
        // Stopped before the activity is built, so its very first request fails.
        server.stop()
        val screen = Robolectric.buildActivity(PreloadActivity::class.java).setup()
        val p = screen.get()
        val b = p.binding
        waitUntil { b.btnPreloadMore.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.preload_prepare_data_failed), b.txtDescription.text)
        assertEquals(View.GONE, b.layoutComplete.visibility)
        // The ad failed: ten ticks later a press asks for one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(p.secondsAds >= 10)
        b.btnPreloadMore.performClick()
        assertEquals(0, p.secondsAds)
        // A closed screen stops its tick.
        screen.pause().stop().destroy()
        // The looper is advanced after destroy, and the counter staying at 0 shows no tick is
        // still posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, p.secondsAds)
    }
}
