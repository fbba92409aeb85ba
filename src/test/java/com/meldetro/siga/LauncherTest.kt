/*
 * Runs the whole app from MainActivity against a StubServer and a synchronous test WorkManager,
 * reading the "siga" shared preferences directly. Helpers launch the activity, follow a reload to
 * the MainActivity it started, click and idle the looper, and poll for the resumed GridFragment of
 * a sort until its adapter holds a given number of pints. Server pages fetched through
 * SigaRepository supply the expected order and counts. Tests cover first launch and migration, the
 * NEW and HOT tabs, paging and pull to refresh, the offline fallback, favourites, settings and
 * exiting with back. After each test Glide is torn down and night mode is reset.
 */
package com.meldetro.siga

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.animation.Animation
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libconn.model.Rating
import com.meldetro.siga.vgrid.GridFragment
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.MainActivity
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.text.NumberFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("siga", 0)

    @Before
    fun start() {
        server = StubServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() {
        server.stop()
        // Clears Glide's singleton so the next test starts with a fresh one.
        Glide.tearDown()
        // The app's default; a change would recreate this test's activities in the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in order.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The activity that reloadActivity started in place of [old]. */
    private fun reloaded(old: FragmentActivity): MainActivity {
        assertTrue(old.isFinishing)
        // Builds the new activity from the next intent started anywhere in the app, after checking
        // that the old one is finishing.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun click(a: FragmentActivity, id: Int) {
        a.findViewById<View>(id)!!.performClick()
        // Idles the main looper so the work a click posts runs before the assertions.
        shadowOf(a.mainLooper).idle()
    }

    /** The grid on screen, once its pages have loaded. */
    private fun grid(a: FragmentActivity, sort: String, size: Int = 40): GridFragment {
        var g: GridFragment? = null
        waitUntil {
            // The grids live one level down, among each top-level fragment's child fragments.
            g = a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<GridFragment>().firstOrNull { it.sort == sort && it.isResumed }
            // Requires exactly size entries, all of them pints. Any leftover loading or other
            // entry keeps it waiting, so size 0 waits for an empty list.
            g?.adapter?.pints?.let { p -> p.size == size && p.all { it.view_type == 1 } } == true
        }
        return g!!
    }

    private fun ids(g: GridFragment) = g.adapter.pints.map { it.imgid }

    private fun tabs(a: FragmentActivity) = a.findViewById<TabLayout>(R.id.tabs).run { (0 until tabCount).map { getTabAt(it)!!.text } }

    /**
     * Maps each laid-out child's adapter position to its rating text, so only rows on screen are
     * covered.
     */
    private fun rvTexts(g: GridFragment) = g.requireView().findViewById<RecyclerView>(R.id.rv_gallery).run {
        (0 until childCount).associate { getChildAdapterPosition(getChildAt(it)) to getChildAt(it).findViewById<TextView>(R.id.text_rv).text.toString() }
    }

    /**
     * Fetches one server page with the usercode "x". The !! operators fail the test on an empty
     * body.
     */
    private fun serverPage(sort: String, page: Int = 1) =
        SigaRepository(0, sort, "x").api.getPage(sort, 0, page, "x").execute().body()!!.pints!!

    @Test
    fun firstLaunchStoresUsercodeRelaunchKeepsItAndTheItem() {
        val a = launch()
        val code = prefs.getString("usercode", "")!!
        assertTrue(code.matches(Regex("[0-9a-f]{32}")))
        // First launch records preferences_version as 1.
        assertEquals(1, prefs.getInt("preferences_version", 0))
        click(a, R.id.menu_favorite)
        // A second launch reopens on the favourite item, raises launch_count to 2 and leaves the
        // usercode unchanged.
        assertEquals(R.id.menu_favorite, launch().findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId)
        assertEquals(code, prefs.getString("usercode", ""))
        assertEquals(2, prefs.getInt("launch_count", 0))
    }

    @Test
    fun firstLaunchMigratesOlderPreferences() {
        prefs.edit().putString("DeviceID", "dev-1").commit()
        // Migration copies DeviceID into usercode and turns the "apprater" store's dontshowagain
        // into has_click_apprater.
        app.getSharedPreferences("apprater", 0).edit().putBoolean("dontshowagain", true).commit()
        launch()
        assertEquals("dev-1", prefs.getString("usercode", ""))
        assertTrue(prefs.getBoolean("has_click_apprater", false))
    }

    @Test
    fun homeShowsNewAndHotFromTheServerWithCounts() {
        val a = launch()
        assertEquals(listOf("NEW", "HOT"), tabs(a))
        for ((i, sort) in listOf("new", "hot").withIndex()) {
            a.findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!.view.performClick()
            val g = grid(a, sort)
            // The grid shows the first two server pages joined together, 40 pints by the default
            // size.
            val page = serverPage(sort) + serverPage(sort, 2)
            assertEquals(page.map { it.imgid }, ids(g))
            val shown = rvTexts(g)
            assertTrue(shown.size > 6)
            // Each visible rating uses the locale's integer format, for example 1234 shown as
            // "1,234" in an English locale.
            shown.forEach { (pos, text) -> assertEquals(NumberFormat.getIntegerInstance().format(page[pos].rv), text) }
        }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAndPullingReloads() {
        val a = launch()
        val rv = grid(a, "new").requireView().findViewById<RecyclerView>(R.id.rv_gallery)
        rv.scrollToPosition(39)
        // Scrolling to the 40th entry loads a third page, giving all 60 ids from 60 down to 1.
        assertEquals((60L downTo 1L).toList(), ids(grid(a, "new", 60)))

        var rating: Rating? = null
        // A vote under another usercode changes pint 60's rating on the server, so only a reload
        // can show the returned rv.
        SigaRepository(0, "new", "other").postRating(60, 1) { rating = it }
        waitUntil { rating != null }
        rv.scrollToPosition(0)
        // A short idle lets the scroll settle before the drag.
        shadowOf(a.mainLooper).idleFor(Duration.ofMillis(100))
        // The refresh layout sits three parents above the list.
        val swipe = rv.parent.parent.parent as SwipeRefreshLayout
        val t = SystemClock.uptimeMillis()
        // Ten events at x 99 starting at y 50 form the pull: DOWN, eight MOVEs and UP, each 40 px
        // lower and 10 ms later, 360 px in all.
        for (i in 0..9) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, when (i) { 0 -> ACTION_DOWN; 9 -> ACTION_UP; else -> ACTION_MOVE }, 99f, 50f + i * 40, 0))
        assertTrue(swipe.isRefreshing)
        // Robolectric draws no frames, so the spinner animation's end, which calls the listener, is run here.
        SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
            .get(swipe).let { (it as Animation.AnimationListener).onAnimationEnd(null) }
        // The tile at position 0 now shows the rating that postRating returned.
        waitUntil { rvTexts(grid(a, "new"))[0] == rating!!.rv.toString() }
    }

    @Test
    fun serverDownShowsErrorThenOfflineTabOfCachedPintsThenOnline() {
        val first = grid(launch(), "new").requireView().findViewById<RecyclerView>(R.id.rv_gallery)!!
        // Every tile on screen has loaded its picture, which marks the pint cached.
        waitUntil { SigaRepository(0, "new", "x").countPintsCached() >= first.childCount }
        // With the server down, a fresh launch shows the error layout.
        server.stop()
        val a = launch()
        val error = a.findViewById<View>(R.id.layout_error)
        waitUntil { error.isShown }
        // The failed page's loading entry is gone.
        grid(a, "new", 0)
        click(a, R.id.button_error_offline)
        // Choosing offline restarts MainActivity with only the OFFLINE tab and its info panel.
        val off = reloaded(a)
        assertEquals(listOf("OFFLINE"), tabs(off))
        assertTrue(off.findViewById<View>(R.id.offline_info_layout).isShown)
        val cached = SQLite.select().from(Pint::class.java).where(Pint_Table.cached.eq(true)).queryList().map { it.imgid }
        // The offline grid lists every cached pint, highest id first.
        assertEquals(cached.sortedDescending(), ids(grid(off, "offline", cached.size)))
        click(off, R.id.offline_info_button)
        // The info button clears mode_offline, and the reload brings back NEW and HOT.
        assertFalse(prefs.getBoolean("mode_offline", true))
        assertEquals(listOf("NEW", "HOT"), tabs(reloaded(off)))
    }

    @Test
    fun favoriteListsThePintsVotedUpOnTheServer() {
        val a = launch()
        val repo = SigaRepository(0, "fav", prefs.getString("usercode", "")!!)
        // Three up-votes under the launched app's usercode, each awaited before the next starts.
        for (id in listOf(5L, 9L, 12L)) {
            var done = false
            repo.postRating(id, 1) { done = true }
            waitUntil { done }
        }
        click(a, R.id.menu_favorite)
        // Favourites list the three voted pints by descending id: 12, 9, 5.
        assertEquals(listOf(12L, 9L, 5L), ids(grid(a, "fav", 3)))
    }

    @Test
    fun settingsStoreSwitchesAndNotificationPeriodReschedules() {
        val a = launch()
        val wm = WorkManager.getInstance(app)
        // Returns the id of the single enqueued request under the unique name. Rescheduling
        // enqueues a request with a new id.
        fun work() = wm.getWorkInfosForUniqueWork("content_notification_work").get().single { it.state == WorkInfo.State.ENQUEUED }.id
        val before = work()
        click(a, R.id.menu_setting)
        // The settings views are found on the same activity after the bottom-nav click.
        click(a, R.id.switch_hide_visited)
        assertTrue(prefs.getBoolean("hide_visited", false))
        a.findViewById<Spinner>(R.id.spinner_notification).setSelection(0)
        shadowOf(a.mainLooper).idle()
        assertEquals("Daily", prefs.getString("notification_period", ""))
        assertNotEquals(before, work())
        click(a, R.id.switch_offline)
        assertTrue(prefs.getBoolean("mode_offline", false))
        click(a, R.id.switch_daynight)
        // Night mode starts on, as reset in @After, so the switch turns it off and the reload
        // applies MODE_NIGHT_NO.
        assertFalse(prefs.getBoolean("mode_night", true))
        reloaded(a)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val a = launch()
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        back()
        // Waiting 2.1 s lets the first press expire, so the next press counts as a first again and
        // only the third one exits.
        shadowOf(a.mainLooper).idleFor(Duration.ofMillis(2100))
        back()
        assertFalse(a.isFinishing)
        back()
        assertTrue(a.isFinishing)
    }
}
