/*
 * Robolectric tests of the viewer (SwipeActivity) opened from the grid in MainActivity, each
 * against a fresh StubServer with WorkManager set to run work synchronously. openThirdTile starts
 * MainActivity, waits for the GridFragment to hold 40 pints, taps tile 2, and builds SwipeActivity
 * by hand from the recorded intent. backToGrid returns the viewer's result to MainActivity. The
 * tests then page, vote, save, share, set a wallpaper and swipe past the end, observing the
 * effects through shadows, toasts and the database.
 */
package com.meldetro.siga

import android.Manifest
import android.app.Application
import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libutils.PrefsHelper
import com.meldetro.siga.vgrid.GridFragment
import com.meldetro.siga.vgrid.SwipeActivity
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.MainActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration

/**
 * Native graphics mode gives real bitmaps, so BitmapFactory can decode the saved image and the
 * pager shows a BitmapDrawable.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private lateinit var grid: GridFragment
    private lateinit var started: Intent
    private lateinit var viewer: SwipeActivity
    /**
     * Both getters look the views up on each use, because grid and viewer are only assigned inside
     * openThirdTile.
     */
    private val tiles get() = grid.requireView().findViewById<RecyclerView>(R.id.rv_gallery)
    private val pager get() = viewer.binding.rvGallery

    @Before
    fun start() {
        server = StubServer.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stop() = server.stop()

    /** Starts the app, waits for the NEW grid's first two pages and taps its third tile. */
    private fun openThirdTile(storedPosition: Int? = null) {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil {
            // The grid is a child fragment of the fragment in R.id.mainfr; until it exists the
            // lambda returns false so waitUntil keeps polling.
            grid = main.supportFragmentManager.findFragmentById(R.id.mainfr)!!.childFragmentManager
                .fragments.filterIsInstance<GridFragment>().firstOrNull() ?: return@waitUntil false
            grid.view != null && grid.adapter.pints.size == 40 && tiles.findViewHolderForAdapterPosition(2) != null
        }
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Robolectric records the started activity instead of launching it, so the test builds
        // SwipeActivity from that same intent.
        started = shadowOf(main).nextStartedActivityForResult.intent
        // Written just before the viewer is built; the index-error test passes 99 here.
        storedPosition?.let { PrefsHelper(main).write("last_position_new", it) }
        viewer = Robolectric.buildActivity(SwipeActivity::class.java, started).setup().get()
        // The isFinishing case lets the wait end when the viewer closes instead of showing pages,
        // as with position 99.
        waitUntil { pager.adapter != null || viewer.isFinishing }
    }

    private fun backToGrid() =
        shadowOf(main).receiveResult(started, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)

    /**
     * Advancing the main looper by one second lets scroll settling and posted work finish before
     * the next check.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun swipeLeft() {
        // A fake drag of 60 percent of the page width to the left moves the pager forward one
        // page.
        pager.beginFakeDrag(); pager.fakeDragBy(-pager.width * 0.6f); pager.endFakeDrag(); frames()
    }

    private fun visited(imgid: Long) =
        SQLite.select().from(Pint::class.java).where(Pint_Table.imgid.eq(imgid)).querySingle()!!.visited

    /**
     * Gives the drawable resource the tile's background was created from, which tells a visited
     * border from the blue one.
     */
    private fun border(i: Int) = shadowOf(tiles.findViewHolderForAdapterPosition(i)!!.itemView
        .findViewById<LinearLayout>(R.id.item_vgrid_root).background).createdFromResId

    private fun menu(item: Int) {
        viewer.binding.icMenu.performClick()
        // Opens the popup first, then triggers the item straight from its menu rather than
        // clicking a row.
        viewer.popup.menu.performIdentifierAction(item, 0)
    }

    @Test
    fun thirdTileShowsItsPintAndPagingMarksVisited() {
        openThirdTile()
        // Position 2 holds imgid 58; swiping and icRight move to 57 and 56, and icLeft steps back
        // to 57.
        assertEquals(58L, viewer.pint.imgid)
        waitUntil {
            // The pager's first child is its inner RecyclerView; the wait ends when page 2's
            // ImageView holds a decoded bitmap.
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)?.itemView
            (page as ImageView?)?.drawable is BitmapDrawable
        }
        swipeLeft()
        assertEquals(57L, viewer.pint.imgid)
        viewer.binding.icRight.performClick(); frames()
        assertEquals(56L, viewer.pint.imgid)
        viewer.binding.icLeft.performClick(); frames()
        assertEquals(57L, viewer.pint.imgid)
        waitUntil { visited(58) && visited(57) && visited(56) }

        viewer.onBackPressed()
        backToGrid()
        // Tiles 2 to 4 were all shown in the viewer, while tile 5 was never opened and keeps the
        // blue border.
        waitUntil { (2..4).all { border(it) == R.drawable.border_visited } }
        assertEquals(R.drawable.border_blue, border(5))
    }

    @Test
    fun storedPositionPastTheEndReturnsIndexError() {
        openThirdTile(storedPosition = 99)
        backToGrid()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Index error [99], please try again." }
    }

    @Test
    fun upVoteShowsServerCountSecondPressClearsFailureRestores() {
        openThirdTile()
        val text = viewer.binding.textRv
        // The starting count is read from the view, so the checks work whatever count the server
        // returns.
        val rv = text.text.toString().toInt()
        viewer.binding.icThumbUp.performClick()
        waitUntil { text.text == "${rv + 1}" && viewer.pint.my_vote == 1 }
        viewer.binding.icThumbUp.performClick()
        // A second press on the same thumb removes the vote, giving the count back and my_vote 0.
        waitUntil { text.text == "$rv" && viewer.pint.my_vote == 0 }
        server.stop()
        viewer.binding.icThumbDown.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Fail posting vote." }
        // After the failed post the text still shows the starting count.
        assertEquals("$rv", text.text)
    }

    @Test
    fun saveWritesDecodableImage() {
        openThirdTile()
        menu(R.id.item_save)
        waitUntil { ShadowToast.getTextOfLatestToast() == "File Saved" }
        // The shadow records every scanned path; single() requires exactly one, and that file must
        // decode as an image.
        assertNotNull(BitmapFactory.decodeFile(ShadowMediaScannerConnection.getSavedPaths().single()))
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Reads the _id of the first MediaStore image row so the stored copy can be opened through
        // its content URI.
        val id = viewer.contentResolver.query(images, null, null, null, null)!!.use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow("_id")) }
        assertNotNull(viewer.contentResolver.openInputStream(ContentUris.withAppendedId(images, id)).use { BitmapFactory.decodeStream(it) })
    }

    @Test
    fun shareOffersContentUriOfAppProvider() {
        openThirdTile()
        menu(R.id.item_share)
        var chooser: Intent? = null
        waitUntil { chooser = shadowOf(viewer).nextStartedActivityForResult?.intent; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the share intent as EXTRA_INTENT, and that inner intent carries the
        // image URI in EXTRA_STREAM.
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.velrolin.sgfunnyquotes.provider", "${uri.scheme}://${uri.authority}")
    }

    @Test
    fun lockScreenChoiceSetsLockWallpaper() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.SET_WALLPAPER)
        openThirdTile()
        menu(R.id.item_wallpaper)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val wallpapers = shadowOf(WallpaperManager.getInstance(viewer))
        waitUntil { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        // Only the lock wallpaper is set; the system one stays null.
        assertEquals(null, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun swipingToTheEndFetchesAndShowsNextPage() {
        openThirdTile()
        // 37 swipes from position 2 reach 39, the last of the 40 loaded items.
        repeat(37) { swipeLeft() }
        assertEquals(39, pager.currentItem)
        // Reaching the end fetches a third page of 20 items, giving 60.
        waitUntil { viewer.adapter.itemCount == 60 }
        swipeLeft()
        // Position 40, the first item of the new page, holds imgid 20.
        assertEquals(20L, viewer.pint.imgid)
    }
}
