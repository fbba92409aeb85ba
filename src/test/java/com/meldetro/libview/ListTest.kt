/*
 * Exercises CgCatActivity in list mode for category 0 against a StubServer. It covers server order
 * with banner entries, marking viewed rows, local paging, voting, favourites, download, share and
 * the zoom screen. open() builds the activity and waits until the first row is bound. ids() and
 * row() read pint ids (view_type 1) and row views by adapter position, and started() takes the
 * next activity the screen launched for a result.
 */
package com.meldetro.libview

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.appbar.MaterialToolbar
import com.meldetro.caga.CgCatActivity
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libutils.PrefsHelper
import com.meldetro.waitUntil
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.velrolin.sgfunnyquotes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListTest {
    private lateinit var server: StubServer
    private lateinit var a: CgCatActivity
    private val rv get() = a.findViewById<RecyclerView>(R.id.rv_gallery)
    private val adapter get() = rv.adapter as ListFragmentAdapter

    @Before
    fun start() {
        server = StubServer.start()
    }

    /** FileProvider keeps the roots it read first, in that test's own data folder. */
    @Before @After
    fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @After
    fun stop() = server.stop()

    /** Opens the category screen as CagaActivity does, in list mode, and waits for the first row. */
    private fun open(sort: String = "new") {
        // Uses category 0. The fav test reopens with sort "fav" in place of "new".
        val intent = Intent(ApplicationProvider.getApplicationContext(), CgCatActivity::class.java)
            .putExtra("title", "New").putExtra("sort", sort).putExtra("cat_id", 0)
        a = Robolectric.buildActivity(CgCatActivity::class.java, intent).setup().get()
        // Waits for the adapter, at least one pint and a bound holder at position 0, because row()
        // dereferences that holder.
        waitUntil { rv.adapter != null && ids().isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null }
    }

    private fun ids() = adapter.pints.filter { it.view_type == 1 }.map { it.imgid }

    /**
     * Throws if no view holder is laid out at pos.
     */
    private fun <T : View> row(id: Int, pos: Int = 0): T = rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)

    /** Scrolls to the last row and waits for the next local page (of the one server page). */
    private fun scrollToEnd() {
        rv.scrollToPosition(adapter.itemCount - 1)
        // The first local page is 60 down to 31. The next state holds 40 down to 11: the last 10
        // ids of the first page followed by 20 more, with the first 20 dropped. Waiting for no
        // pending updates keeps holders in line with adapter positions.
        waitUntil { ids() == (40L downTo 11L).toList() && !rv.hasPendingAdapterUpdates() }
    }

    private fun started() = shadowOf(a).nextStartedActivityForResult

    @Test
    fun listShowsServerOrderWithBannersMarksScrolledPastThenNextPageAtTheEnd() {
        open()
        assertEquals((60L downTo 31L).toList(), ids())
        // Banners (view_type 11) sit at positions 3, 12 and 21: one after the first 3 pints, then
        // one after every 8.
        assertEquals(listOf(3, 12, 21), adapter.pints.indices.filter { adapter.pints[it].view_type == 11 })
        assertEquals("Love 60", row<TextView>(R.id.list_item_title).text)
        // The first row is pint 60, with the stub's title "Love 60" and rating 6.
        assertEquals("6", row<TextView>(R.id.text_rv).text)
        waitUntil { row<ImageView>(R.id.item_pint_image).drawable is BitmapDrawable }
        // Scrolled one row down: the row scrolled past is marked viewed.
        waitUntil { rv.scrollBy(0, 50); (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 1 }
        // Pint 60, once scrolled past, has visited set in the database.
        waitUntil { SQLite.select().from(Pint::class.java).where(Pint_Table.imgid.eq(60L)).querySingle()!!.visited }
        scrollToEnd()
        // A new view of the same fragment brings its own five banners.
        val f = a.supportFragmentManager.findFragmentById(R.id.pint_frame) as ListFragment
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment view
        // synchronously.
        a.supportFragmentManager.beginTransaction().detach(f).commitNow()
        a.supportFragmentManager.beginTransaction().attach(f).commitNow()
        assertEquals(5, f.inlineAds.size)
    }

    @Test
    fun upVoteShowsCountAndColourServerRecordsItFavListsItFailureShowsMessage() {
        open()
        scrollToEnd() // the rows on screen came from the page before
        // If the first visible entry is a banner, the test steps to the next position and uses
        // that as the pint.
        val pos = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().let { if (adapter.pints[it].view_type == 1) it else it + 1 }
        val pint = adapter.pints[pos]
        // The expected count after up-voting is the pint's rv plus one.
        val count = pint.rv + 1
        row<View>(R.id.list_item_thumb_up, pos).performClick()
        assertEquals("$count", row<TextView>(R.id.text_rv, pos).text)
        assertEquals(ContextCompat.getColor(a, R.color.upvoted), row<TextView>(R.id.text_rv, pos).currentTextColor)
        // The fav page for this usercode is fetched directly until the stub lists the pint with
        // its new count.
        val fav = "${server.apiUrl}/siga/api2/app_pint?sort=fav&app_id=0&page=1&per_page=20&usercode=${PrefsHelper(a).usercode}"
        waitUntil { URL(fav).readText().contains("\"imgid\":${pint.imgid},\"rv\":$count") }

        // With the server stopped, the fav screen still shows exactly the voted pint, and a
        // further vote fails with a toast.
        server.stop()
        open("fav")
        assertEquals(listOf(pint.imgid), ids())
        row<View>(R.id.list_item_thumb_down).performClick()
        waitUntil { ShadowToast.showedToast("Fail posting vote.") }
    }

    @Test
    fun downloadWritesImageToChosenDocument() {
        open()
        row<View>(R.id.list_item_download).performClick()
        val request = started()
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        // The chosen document is a file in the cache dir. If BitmapFactory can decode it, image
        // bytes were written.
        val file = File(a.cacheDir, "chosen.png")
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { ShadowToast.showedToast("File Saved") }
        assertNotNull(BitmapFactory.decodeFile(file.path))
    }

    @Test
    fun shareOffersContentUriOfAppProvider() {
        open()
        row<View>(R.id.list_item_share).performClick()
        var chooser: Intent? = null
        waitUntil { chooser = started()?.intent; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The shared Uri sits inside the chooser's wrapped EXTRA_INTENT, and only its scheme and
        // authority are compared.
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.velrolin.sgfunnyquotes.provider", "${uri.scheme}://${uri.authority}")
    }

    @Test
    fun zoomShowsImageTitleReviewAfter20OpensHomeWallpaperOnlyWithPermission() {
        open()
        // Stored before the click so that this zoom opening takes the count past 20.
        PrefsHelper(a).write(20, "zoom_click_count")
        row<View>(R.id.item_pint_image).performClick()
        // The zoom screen is built from the intent the list started for a result.
        val zoom = Robolectric.buildActivity(ListZoomActivity::class.java, started().intent).setup().get()
        val bar = zoom.findViewById<MaterialToolbar>(R.id.top_app_bar)
        assertEquals("Love 60", bar.title)
        waitUntil { zoom.findViewById<ImageView>(R.id.vlist_zoom_photoview).drawable is BitmapDrawable }
        val review = bar.menu.findItem(R.id.menu_item_zoom_reviewapp)
        assertTrue(review.isVisible) // the 21st open
        bar.menu.performIdentifierAction(R.id.menu_item_zoom_reviewapp, 0)
        // Choosing the review item hides it.
        assertFalse(review.isVisible)
        // Opens the wallpaper dialog, checks that its first choice is "Home Screen" and presses
        // the positive button.
        fun homeScreen() {
            bar.menu.performIdentifierAction(R.id.menu_item_zoom_wallpaper, 0)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Home Screen", dialog.listView.getItemAtPosition(0))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        homeScreen()
        // Without SET_WALLPAPER only a toast appears. After the grant, the same steps set the
        // system wallpaper bitmap.
        waitUntil { ShadowToast.showedToast("Permission is not granted.") }
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.SET_WALLPAPER)
        homeScreen()
        waitUntil { shadowOf(WallpaperManager.getInstance(zoom)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
    }
}
