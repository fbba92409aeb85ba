/*
 * Exercises the grid view of CgCatActivity for category 1 sorted "new" against a StubServer whose
 * category holds 20 pints. @Before creates the activity with view_mode "grid", and each test then
 * shows it and polls with waitUntil until the adapter's pint ids match. The viewer tests start
 * SwipeActivity with the same sort and category and drive its buttons, pager and popup menu. They
 * check toasts, database flags, votes on the server and the saved file. @After closes the activity
 * before stopping the server.
 */
package com.meldetro.libview

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meldetro.caga.CgCatActivity
import com.meldetro.libconn.http.SigaApi
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libutils.PrefsHelper
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GridTest {
    private lateinit var server: StubServer
    private lateinit var screen: ActivityController<CgCatActivity>
    // Opening the viewer can turn night mode on, which recreates the category screen.
    private val cat get() = screen.get()
    private val tiles get() = cat.findViewById<RecyclerView>(R.id.rv_gallery)
    /**
     * Counts only entries with view_type 1, which leaves the adapter's other entry kinds out of
     * the ids.
     */
    private val ids get() = (tiles.adapter as MainFragmentAdapter).pints.filter { it.view_type == 1 }.map { it.imgid }
    /** The Work category's pints, newest first. */
    private val work = (58L downTo 1L step 3).toList()

    @Before
    fun start() {
        server = StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Stored before create() so that the screen is built in grid mode.
        PrefsHelper(context).write("view_mode", "grid")
        // Only create() runs here. Tests call show() to start, resume and display the screen,
        // which lets gridPagesOnWhileScrolled register its callbacks before any view exists.
        screen = Robolectric.buildActivity(CgCatActivity::class.java, Intent(context, CgCatActivity::class.java)
            .putExtra("title", "Work").putExtra("sort", "new").putExtra("cat_id", 1)).create()
    }

    @After
    fun stop() {
        screen.close()
        server.stop()
    }

    private fun show() = screen.start().postCreate(null).resume().visible()

    /**
     * Moves the main-looper clock forward one second so that pager animations and posted work
     * finish after a click.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun gridPagesOnWhileScrolled() {
        // Local pages of 9 (a third kept from the page before), as the stub's category holds 20.
        cat.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Runs on each fragment view creation, before paging starts, so the repo works with
            // pages of 9 entries that keep 3.
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, s: Bundle?) {
                (f as GridFragment).repo.apply { localLimit = 9; localPrevTreshold = 3 }
            }
        }, false)
        show()
        // Each pass scrolls 300 px further. The loop ends once the adapter holds only the last 8
        // ids (22, 19, 16, 13, 10, 7, 4, 1), meaning the earlier pages have been dropped from it.
        waitUntil { tiles.scrollBy(0, 300); ids == work.drop(12) }
    }

    @Test
    fun viewerMenuWaitsForAPintAndStoredPositionPastTheListStillPages() {
        fun viewer() = Robolectric.buildActivity(SwipeActivity::class.java, Intent(cat, SwipeActivity::class.java)
            .putExtra("sort", "new").putExtra("cat_id", 1)).setup()
        // Nothing stored yet: an empty viewer.
        val empty = viewer()
        // With no pint loaded, saving only shows the error toast.
        empty.get().popup.menu.performIdentifierAction(R.id.item_save, 0)
        assertEquals("Error saving, please try again.", ShadowToast.getTextOfLatestToast())
        empty.close()

        show()
        waitUntil { ids == work }
        // Position 50 is past the 20 pints, so the viewer reports the index error, and one tap
        // right then shows 55, the second id in work.
        PrefsHelper(cat).write(50, "adapter_position")
        val swipe = viewer()
        waitUntil { swipe.get().adapter.itemCount == 20 }
        assertEquals("Index error: [50]", ShadowToast.getTextOfLatestToast())
        swipe.get().binding.icRight.performClick(); frames()
        assertEquals(55L, swipe.get().pint.imgid)
        swipe.close()
    }

    @Test
    fun fifthTileOpensViewerThatMarksVotesSavesAndReturnsToPosition() {
        show()
        waitUntil { ids == work && tiles.findViewHolderForAdapterPosition(4) != null }
        // Position 4 holds pint 46 (58, 55, 52, 49, 46), which is the pint the viewer opens on.
        tiles.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val started = shadowOf(cat).nextStartedActivityForResult.intent
        // Stored before the viewer starts, so its next menu opening counts as the 12th.
        PrefsHelper(cat).write("menu_click_count", 11)
        val swipe = Robolectric.buildActivity(SwipeActivity::class.java, started).setup()
        val viewer = swipe.get()
        val pager = viewer.binding.rvGallery
        waitUntil { viewer.adapter.itemCount == 20 }
        assertEquals(46L, viewer.pint.imgid)

        // Dragging left by 60% of the pager's width moves to the next pint, 43.
        pager.beginFakeDrag(); pager.fakeDragBy(-pager.width * 0.6f); pager.endFakeDrag(); frames()
        assertEquals(43L, viewer.pint.imgid)
        // Both pints shown in the viewer, 46 and 43, have visited set in the database.
        waitUntil { SQLite.select().from(Pint::class.java).where(Pint_Table.visited.eq(true)).queryList().map { it.imgid }.sorted() == listOf(43L, 46L) }

        // The rating is read before voting so the down-vote can be checked as exactly one lower.
        val rv = viewer.binding.textRv.text.toString().toInt()
        viewer.binding.icThumbDown.performClick()
        assertEquals("${rv - 1}", viewer.binding.textRv.text)
        val api = SigaApi.createService()
        // Polls the stub server's category page until pint 43 has my_vote -1 and an rv one lower
        // than before.
        waitUntil { api.getCatPint("new", 1, 1, 20, PrefsHelper(cat).usercode).execute().body()!!.pints.first { it.imgid == 43L }.let { it.my_vote == -1 && it.rv == rv - 1 } }

        viewer.binding.icMenu.performClick()
        // The 12th opening of the menu brings up the rate item.
        assertEquals(true, viewer.popup.menu.findItem(R.id.item_rate).isVisible)
        viewer.popup.menu.performIdentifierAction(R.id.item_save, 0)
        val create = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        // The document goes in the cache dir under the title the viewer suggested, and the
        // returned Uri points at that file.
        val doc = File(viewer.cacheDir, create.getStringExtra(Intent.EXTRA_TITLE)!!)
        shadowOf(viewer).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))
        waitUntil { ShadowToast.getTextOfLatestToast() == "File Saved" }
        assertNotNull(BitmapFactory.decodeFile(doc.path))

        // Ten taps right from 43 (index 5) reach index 15, which is id 13.
        repeat(10) { viewer.binding.icRight.performClick(); frames() }
        assertEquals(13L, viewer.pint.imgid)
        viewer.onBackPressedDispatcher.onBackPressed()
        // Hands the viewer's result code and intent to the category screen as the result of the
        // request it started.
        shadowOf(cat).receiveResult(started, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        // The down-voted pint is hidden now; the grid scrolls to the viewer's position 15.
        waitUntil { ids == work - 43L && tiles.findViewHolderForAdapterPosition(15) != null }
        assertEquals(true, viewer.isFinishing)
        swipe.close()
    }
}
