/*
 * Robolectric tests of the repositories' local database side, with ConnMain.connInit run before
 * each test and no stub server. merge hands a page of pints to updatePage and waits for its
 * callback. pint builds one pint with an image URL, an imgid, an rv and media_type 1. The tests
 * check local paging, that a second merge updates rv while keeping has_viewed and my_vote, the
 * cached count, and categories ordered by title.
 */
package com.meldetro.libconn

import com.meldetro.libconn.database.CatRepository
import com.meldetro.libconn.database.PintRepository
import com.meldetro.libconn.database.SigaRepository
import com.meldetro.libconn.model.Cat
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.PintPage
import com.meldetro.libconn.model.Pint_Table
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.update
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.meldetro.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConnTest {
    @Before
    fun init() = ConnMain.connInit(RuntimeEnvironment.getApplication())


    private fun merge(repo: PintRepository, vararg pints: Pint) =
        await<PintPage> { repo.updatePage(PintPage(repo.sort, true, pints = pints.toMutableList()), it) }

    /**
     * The URL carries the id, so each pint's image_url can be checked against it.
     */
    private fun pint(id: Long, rv: Int) = Pint(url = "http://www.img.test/$id.jpg").apply { imgid = id; this.rv = rv; media_type = 1 }

    @Test
    fun mergedPageReadsBackOneLocalPageAtATimeNewestFirst() {
        // localLimit 2 splits the three merged pints into local pages of two and one.
        val repo = PintRepository(1, 0, "new").apply { localLimit = 2 }
        merge(repo, pint(1, 0), pint(3, 0), pint(2, 0))

        val first = await<PintPage> { repo.selectPintsByPage(1, it) }.pints
        // Ids merged as 1, 3, 2 come back newest first as 3, 2, matching the imgid each pint was
        // given.
        assertEquals(listOf(3L, 2L), first.map { it.id })
        assertEquals("img.test/3.jpg", first[0].image_url)
        assertEquals(listOf(1L), await<PintPage> { repo.selectPintsByPage(2, it) }.pints.map { it.id })
    }

    @Test
    fun secondMergeUpdatesCountsKeepsVisitedAndVote() {
        val repo = PintRepository(1, 0, "new")
        merge(repo, pint(7, 1), pint(8, 1))
        SQLite.select().from(Pint::class.java).where(Pint_Table.id.eq(7L)).querySingle()!!
            .apply { has_viewed = true; my_vote = 1 }.update()
        // The second merge brings rv 5 for both pints, after pint 7 was marked viewed and voted on
        // in the table.
        merge(repo, pint(7, 5), pint(8, 5))

        val siga = SigaRepository(0, "new", "user").apply { hideVisited = true }
        // With hideVisited on, the viewed pint 7 is left out.
        assertEquals(listOf(8L), await<List<Pint>> { siga.selectPintsBySort(it) }.map { it.imgid })
        siga.hideVisited = false
        val all = await<List<Pint>> { siga.selectPintsBySort(it) }
        assertEquals(listOf(8L, 7L), all.map { it.imgid })
        // Pint 7 takes the new rv 5 but keeps visited true and my_vote 1 from before the second
        // merge.
        assertEquals(listOf(5, true, 1), all[1].run { listOf(rv, visited, my_vote) })

        all[1].setCached()
        // The database thread runs in order, so this query answers after the cached row is saved.
        await<List<Pint>> { siga.selectPintsBySort(it) }
        // Only pint 7 was marked cached, so one row counts.
        assertEquals(1L, siga.countPintsCached())
    }

    @Test
    fun catsReadBackByTitle() {
        val adapter = FlowManager.getModelAdapter(Cat::class.java)
        for (cat in listOf(Cat(1, 5, "Zebra"), Cat(2, 5, "Apple")))
            adapter.insert(cat, FlowManager.getWritableDatabaseForTable(Cat::class.java))

        // The rows were inserted as Zebra then Apple and read back with Apple first, so the order
        // comes from the title, not from insertion.
        assertEquals(listOf("Apple", "Zebra"), await<List<Cat>> { CatRepository(5).selectCatsBySort(it) }.map { it.title })
    }
}
