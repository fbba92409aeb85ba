/*
 * Robolectric tests of the category screens against the stub server, with WorkManager set up for
 * tests on a synchronous executor. The first test opens CagaActivity twice: once with the server
 * up, and once after stopping it. Both times it expects the same home row and three categories,
 * then taps a category and checks the extras of the CgCatActivity intent. The second test opens
 * CgCatActivity for category 2 and waits for twenty pints in the list. It then applies the filter
 * dialog, switches to the grid, and checks that the choice is stored.
 */
package com.meldetro.caga

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libconn.model.Pint
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libview.GridFragment
import com.meldetro.libview.ListFragment
import com.meldetro.libview.ListFragmentAdapter
import com.meldetro.libview.MainFragmentAdapter
import com.meldetro.waitUntil
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CagaTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
        // WorkManager must be initialised for tests before any code asks for its instance; the
        // synchronous executor runs its work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() = server.stop()

    /**
     * Joins the texts of all TextViews under v, depth first, with single spaces. Views of other
     * kinds add empty parts, and trim removes only the outer spaces.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
        else -> ""
    }.trim()

    /** Starts CagaActivity and reads its rows once the home row and three categories show. */
    private fun launch(): Pair<CagaActivity, List<String>> {
        val a = Robolectric.buildActivity(CagaActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.cg_cat_list)
        // Four children means the home row plus three categories; waitUntil drives the main looper
        // while loading finishes on other threads.
        waitUntil { list.childCount == 4 }
        return a to (0 until 4).map { texts(list.getChildAt(it)) }
    }

    @Test
    fun categoriesListUnderHomeRowFromServerThenFromTableAndOpen() {
        // The home row reads first, then the categories in title order.
        val home = listOf("New Favorite", "Animals", "Love", "Work")
        assertEquals(home, launch().second)

        // With the server down, the second launch has to read the categories stored by the first,
        // so the rows must come out the same.
        server.stop()
        val (a, rows) = launch()
        assertEquals(home, rows)

        // Child 3 is the Work row. The assertions below expect its click to start CgCatActivity
        // with that title, the hot sort and category id 1.
        a.findViewById<RecyclerView>(R.id.cg_cat_list).getChildAt(3).performClick()
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        val started = shadowOf(a).nextStartedActivity
        assertEquals(CgCatActivity::class.java.name, started.component!!.className)
        assertEquals("Work", started.getStringExtra("title"))
        assertEquals("hot", started.getStringExtra("sort"))
        assertEquals(1, started.getIntExtra("cat_id", 0))
    }

    @Test
    fun categoryScreenShowsListThenGridOfItsPints() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CgCatActivity::class.java)
            .putExtra("title", "Animals").putExtra("sort", "hot").putExtra("cat_id", 2)
        val a = Robolectric.buildActivity(CgCatActivity::class.java, intent).setup().get()
        // Reads the pints from whichever adapter the current fragment's list holds, keeping only
        // items with view_type 1 so that other row kinds are not counted.
        fun pints(): List<Pint> = when (val ad = a.findViewById<RecyclerView>(R.id.rv_gallery)?.adapter) {
            is ListFragmentAdapter -> ad.pints
            is MainFragmentAdapter -> ad.pints
            else -> emptyList()
        }.filter { it.view_type == 1 }

        // Waits for twenty such items; the first fragment shown has to be ListFragment.
        waitUntil { pints().size == 20 }
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.pint_frame) is ListFragment)
        assertTrue(pints().all { it.cat_id == 2 })
        assertEquals("Filter", (a.findViewById<View>(R.id.menu_item_filter) as ActionMenuItemView).itemData.title)
        // The filter starts from the stored choices, so Apply keeps them.
        PrefsHelper(a).write("hide_downvoted", false)
        a.findViewById<View>(R.id.menu_item_filter).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains the main looper so the dialog's handling completes before the flags are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Both reads default to true, so getting false proves each flag was written as false.
        assertEquals(listOf(false, false), listOf(PrefsHelper(a).read("hide_viewed", true), PrefsHelper(a).read("hide_downvoted", true)))

        a.findViewById<View>(R.id.menu_item_grid).performClick()
        // The grid menu item swaps the fragment in pint_frame, and the wait also needs the grid's
        // adapter to hold twenty pints again.
        waitUntil { a.supportFragmentManager.findFragmentById(R.id.pint_frame) is GridFragment && pints().size == 20 }
        assertTrue(pints().all { it.cat_id == 2 })
        // The switch is stored under view_mode as grid.
        assertEquals("grid", PrefsHelper(a).read("view_mode", ""))
    }
}
