/*
 * Robolectric tests of the repositories' network calls, each against a fresh stub server, with
 * ConnMain.connInit run before each test. Every call goes through await, which drives the main
 * looper until the callback fires. The tests cover storing the new page and trimming it to
 * listLimit, voting twice, the new-content check, and storing categories. They also cover paging
 * one category across server and local pages, and the error page when the server is down.
 */
package com.meldetro.libconn

import android.os.Looper
import com.meldetro.libconn.database.CatRepository
import com.meldetro.libconn.database.PintRepository
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Cat
import com.meldetro.libconn.model.CatPage
import com.meldetro.libconn.model.Page
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.PintPage
import com.meldetro.libconn.model.Rating
import org.junit.After
import com.meldetro.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/** The repositories' network calls against the stub server (60 pints, imgid 1..60, 3 categories). */
@RunWith(RobolectricTestRunner::class)
class RepositoryNetworkTest {
    private lateinit var server: StubServer

    @Before
    fun init() {
        server = StubServer.start()
        ConnMain.connInit(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()


    @Test
    fun newPageIsStoredAndReadBackNewestFirstTrimmedToListLimit() {
        val repo = SigaRepository(0, "new", "user")
        assertTrue(await<Page> { repo.getPage(1, it) }.success)
        // Page 1 holds the twenty newest pints, imgid 60 down to 41, read back newest first.
        assertEquals((60L downTo 41L).toList(), await<List<Pint>> { repo.selectPintsBySort(it) }.map { it.imgid })
        // Page 2 makes 40 rows: the oldest 10 leave the list.
        repo.listLimit = 30
        await<Page> { repo.getPage(2, it) }
        assertEquals((60L downTo 31L).toList(), await<List<Pint>> { repo.selectPintsBySort(it) }.map { it.imgid })
    }

    @Test
    fun ratingReturnsServerCountAndRepeatedVoteClearsIt() {
        val repo = SigaRepository(0, "new", "user")
        val up = await<Rating> { repo.postRating(5, 1, it) }
        // A first upvote of pint 5 succeeds and records my_vote 1.
        assertEquals(listOf(true, 1), listOf(up.success, up.my_vote))
        val cleared = await<Rating> { repo.postRating(5, 1, it) }
        // The same vote again sets my_vote back to 0 and takes one off the server's rv count.
        assertEquals(listOf(0, up.rv - 1), listOf(cleared.my_vote, cleared.rv))
    }

    @Test
    fun newContentUntilNewestPageIsStored() {
        val repo = SigaRepository(0, "new", "user")
        // Nothing is stored yet, so the server's content counts as new.
        assertTrue(await<Boolean> { repo.checkNewContent(it) })
        await<Page> { repo.getPage(1, it) }
        // Once page 1 is stored, the newest server item is already local.
        assertFalse(await<Boolean> { repo.checkNewContent(it) })
    }

    @Test
    fun categoriesStoredAndReadBackByTitle() {
        val repo = CatRepository(1)
        // getAppCat's other parameters keep their defaults; only the callback is given.
        assertTrue(await<CatPage> { repo.getAppCat(callback = it) }.success)
        assertEquals(listOf("Animals", "Love", "Work"), await<List<Cat>> { repo.selectCatsBySort(it) }.map { it.title })
    }

    @Test
    fun oneServerPageFillsTwoLocalPagesUntilTheEnd() {
        // Category 2 holds the 20 pints 59, 56, ..., 2: two server pages of 10, four local pages of 5.
        val repo = PintRepository(1, 2, "new").apply { serverPerPage = 10; localLimit = 5 }
        // Each nextPageLoop call returns one local page of 5, so the first server page of 10 feeds
        // two of them.
        val first = await<PintPage> { repo.nextPageLoop(it) }
        assertEquals(listOf(59L, 56L, 53L, 50L, 47L), first.pints.map { it.id })
        assertTrue(first.has_next)
        assertEquals(listOf(44L, 41L, 38L, 35L, 32L), await<PintPage> { repo.nextPageLoop(it) }.pints.map { it.id })
        // Two local pages used up only the first server page of 10, so serverCurrPage is still 1.
        assertEquals(1, repo.serverCurrPage)
        val pages = (3..5).map { await<PintPage> { repo.nextPageLoop(it) } }
        // Local pages 3 and 4 come from server page 2; page 5 finds nothing and reports has_next
        // false.
        assertEquals(listOf(5, 5, 0), pages.map { it.pints.size })
        assertEquals(listOf(true, true, false), pages.map { it.has_next })
    }

    @Test
    fun serverDownGivesErrorPageOnTheMainLooper() {
        server.stop()
        // Set inside the callback, so it shows which thread delivered the error page.
        var onMain = false
        val page = await<Page> { done ->
            SigaRepository(0, "new", "user").getPage(1) { onMain = Looper.myLooper() == Looper.getMainLooper(); done(it) }
        }
        // The error page carries success false and the connection message instead of pints.
        assertEquals(listOf(false, "Error retrieving data, please check your internet connection."), listOf(page.success, page.message))
        assertTrue(onMain)
    }
}
