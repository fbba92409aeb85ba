/*
 * Keeps a local DBFlow table of pints in step with a paged HTTP API, and serves it back in
 * fixed-size local pages for one sort, app and category. Server pages arrive through
 * syncPintPageFromServer and are written by updatePage inside a database transaction. Only after
 * that do they reach the caller. Reads go through selectPintsByPage, which builds its filter from
 * the sort and the hide flags. nextPageLoop ties the two together, pulling more server pages until
 * a local page is full or the server runs out. The mutable counters are shared by these methods
 * and changed from their callbacks, and resetData puts them back to start a fresh listing.
 */
package com.meldetro.libconn.database

import android.util.Log
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction
import com.meldetro.libconn.http.SigaApi
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.PintPage
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libconn.model.Rating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PintRepository(val appid: Int, val catid: Int, val sort: String) {

    val api: SigaApi = SigaApi.createService()

    var usercode = ""
    var hideDownvoted = true
    var hideViewed = false
    /**
     * Rows asked of the server per request; localLimit is computed from this once, at
     * construction, so changing it later leaves localLimit at its old value.
     */
    var serverPerPage = 6 * 30
    /**
     * Last server page stored by nextPageLoop; 0 means none yet, so the first fetch asks for page
     * 1.
     */
    var serverCurrPage = 0
    /**
     * Highest server page reached so far; nextPageLoop uses it to skip ahead, and resetData leaves
     * it unchanged.
     */
    var serverMaxPage = 0
    var serverHasNext = true
    /**
     * Number of local pages already delivered by nextPageLoop; the next read asks for
     * localCurrPage + 1.
     */
    var localCurrPage = 0
    var localLimit = serverPerPage / 2 // How many showing per page
    /**
     * Subtracted from localLimit to get the offset step between local pages; at 0, consecutive
     * pages sit side by side without sharing rows.
     */
    var localPrevTreshold = 0

    companion object {
        /**
         * Counts rows with has_cached set, running the query on the IO dispatcher so callers
         * suspend instead of blocking.
         */
        suspend fun countPintsCached(): Long = withContext(Dispatchers.IO) {
            val query = SQLite.selectCountOf().from(Pint::class.java)
                .where(Pint_Table.has_cached.eq(true))
            query.longValue(FlowManager.getWritableDatabaseForTable(Pint::class.java))
        }
    }

    /**
     * Delivers the next local page, fetching server pages first while the local one is short. Each
     * successful server page is stored, the counters move, and the method calls itself again to
     * re-read the same local page. It stops when the page holds localLimit rows, the server
     * reports no next page, or the sort is "offline". It also stops when a server fetch fails; the
     * failed page then goes to the callback and localCurrPage is not advanced.
     */
    fun nextPageLoop(callback: (PintPage) -> Unit) {
        selectPintsByPage(localCurrPage + 1 ) { localPage ->
            if (localPage.pints.size < localLimit && this.serverHasNext && this.sort != "offline") {
                Log.w("nextPageLoop", "TRACE 1")
                // Skips ahead when the first local page is still short after several server pages:
                // with serverCurrPage 7 and serverMaxPage 25, serverMaxPage becomes 22 and the
                // next fetch asks for page 23.
                if (localCurrPage == 1 && serverCurrPage in 5..10) {
                    if (serverMaxPage > 20) {
                        serverMaxPage -= 3
                        this.serverCurrPage = serverMaxPage
                    }
                }
                syncPintPageFromServer(serverCurrPage + 1) { serverPage ->
                    if (!serverPage.success) {
                        callback(serverPage)
                    } else {
                        // Takes the page number the server returns rather than the one requested.
                        this.serverCurrPage = serverPage.page
                        this.serverHasNext = serverPage.has_next
                        if (serverMaxPage < serverCurrPage)
                            serverMaxPage = serverCurrPage
                        nextPageLoop(callback)
                    }
                }
            } else {
                // Advances only on delivery, so a re-read after a server fetch asks for the same
                // local page.
                this.localCurrPage++
                if (localPage.pints.size < localLimit)
                    // A short page reaching this branch means the server has no more or the sort
                    // is offline, so it is the last one.
                    localPage.has_next = false
                callback(localPage)
            }
        }
    }

    /**
     * Starts a fresh listing: page counters go back to zero. For "new" and "hot", the matching
     * sort flag is cleared on every row, so only rows the server sends again after the reset are
     * listed under that sort.
     */
    fun resetData() {
        this.localCurrPage = 0
        this.serverCurrPage = 0
        this.serverHasNext = true
        when (this.sort) {
            "new" -> {
                AsyncQuery(SQLite.update(Pint::class.java)
                    .set(Pint_Table.sort_new.eq(false))
                    .where(Pint_Table.sort_new.eq(true))
                ).queryResultCallback {
                        _, _ ->  // nothing to do
                }.execute()
            }
            "hot" -> {
                AsyncQuery(SQLite.update(Pint::class.java)
                    .set(Pint_Table.sort_hot.eq(false))
                    .where(Pint_Table.sort_hot.eq(true))
                ).queryResultCallback {
                        _, _ ->  // nothing to do
                }.execute()
            }
        }
    }

    /**
     * Reads one local page of at most localLimit rows with media_type 1, filtered and ordered by
     * the sort. It passes the rows to the callback as a successful page with has_next true,
     * leaving the caller to decide whether that holds.
     */
    fun selectPintsByPage(page: Int, callback: (PintPage) -> Unit) {

        // With the defaults, localLimit is 90 and the threshold 0, so page 3 starts at (90 - 0) *
        // 2 = 180; page 0, or a threshold above localLimit, would give a negative offset, hence
        // the clamp.
        var offset = (localLimit - localPrevTreshold) * (page - 1)
        if (offset < 0) offset = 0

        val localResult = PintPage(this.sort, true, has_next = true, pints = ArrayList())
        val query = SQLite.select().from(Pint::class.java)
            .where(Pint_Table.media_type.eq(1)).apply {
                // Hide downvoted pints
                if (this@PintRepository.sort != "fav") {
                    if (hideDownvoted)
                        // Keeps only rows whose my_vote is above -1.
                        and(Pint_Table.my_vote.greaterThan(-1))
                    // Never hide viewed pints in "offline" section
                    if (hideViewed && this@PintRepository.sort != "offline")
                        and(Pint_Table.has_viewed.eq(false))
                }
                // Optional category selector
                if (catid != 0)
                    and(Pint_Table.cat_id.eq(catid))
                // A sort not listed below adds neither a filter nor an ordering.
                when (this@PintRepository.sort) {
                    "hot" -> {
                        and(Pint_Table.sort_hot.eq(true))
                        orderBy(Pint_Table.rating_trend, false) // DESC
                    }
                    "new" -> {
                        and(Pint_Table.sort_new.eq(true))
                        orderBy(Pint_Table.id, false)
                    }
                    "fav" -> {
                        and(Pint_Table.my_vote.eq(1))
                        orderBy(Pint_Table.rating_date, false)
                    }
                    "preload" -> {
                        // preload lists rows not yet cached, newest id first, while offline lists
                        // the cached ones in the same order.
                        and(Pint_Table.has_cached.eq(false))
                        orderBy(Pint_Table.id, false)
                    }
                    "offline" -> {
                        and(Pint_Table.has_cached.eq(true))
                        orderBy(Pint_Table.id, false)
                    }
                    // else default
                }
            }
        // If the query throws IllegalStateException, the caller still gets the page, empty and
        // marked successful.
        try {
            query.limit(localLimit).offset(offset)
                .async().queryListResultCallback { _, images ->
                    localResult.pints = images
                    callback(localResult)
                }.execute()
        } catch (err: IllegalStateException) { callback(localResult) }

    }

    /**
     * Syncs server page 1, then answers how many pints of local page 1 are not cached (0 on
     * failure).
     */
    fun checkNewContent(callback: (Int) -> Unit) {
        syncPintPageFromServer(1, CheckNewContentCallback(this, callback))
    }

    fun postRating(pintId: Long, vote: Int, callback: (Rating) -> Unit) {
        // The vote is sent together with usercode; PostRatingCallback turns the reply into a
        // Rating for the callback.
        api.postRating(pintId, vote, usercode).enqueue(PostRatingCallback(pintId, callback))
    }

    /**
     * Fetches one server page and, on success, stores it through updatePage before the callback
     * sees it. A catid of 0 selects the per-app endpoint and any other value the per-category one.
     * A network failure, a null body and a server-side failure all reach the callback as pages
     * with success false; a server-side failure page is passed through unchanged. serverHasNext is
     * updated here, but serverCurrPage only in nextPageLoop.
     */
    fun syncPintPageFromServer(serverPage: Int, callback: (PintPage) -> Unit) {

        val errorTemplate = "Error retrieving data, please check your internet connection."

        if (this.catid == 0) {
            api.getAppPint(this.sort, this.appid, serverPage, serverPerPage, this.usercode)
                .enqueue(object : Callback<PintPage> {
                    override fun onFailure(call: Call<PintPage>, t: Throwable) {
                        callback(PintPage(sort, false, errorTemplate))
                    }
                    override fun onResponse(call: Call<PintPage>, response: Response<PintPage>) {
                        val serverResponse = response.body()
                        if (serverResponse == null)
                            callback(PintPage(sort, false, "Response error, null result."))
                        else if(!serverResponse.success)
                            callback(serverResponse)
                        else {
                            serverHasNext = serverResponse.has_next
                            updatePage(serverResponse) {
                                        pageUpdated -> callback(pageUpdated) }
                        }
                    }
                })
        } else {
            api.getCatPint(this.sort, this.catid, serverPage, serverPerPage, this.usercode)
                .enqueue(object : Callback<PintPage> {
                    override fun onFailure(call: Call<PintPage>, t: Throwable) {
                        // Same flow as the app branch, except that a NullPointerException thrown
                        // by the callback on failure is printed instead of propagated.
                        try {
                            callback(PintPage(sort, false, errorTemplate))
                        } catch (err: NullPointerException) {
                            err.printStackTrace()
                        }
                    }
                    override fun onResponse(call: Call<PintPage>, response: Response<PintPage>) {
                        val serverResponse = response.body()
                        if (serverResponse == null)
                            callback(PintPage(sort, false, "onResponse error, null pintPage."))
                        else if(!serverResponse.success)
                            callback(serverResponse)
                        else {
                            serverHasNext = serverResponse.has_next
                            updatePage(serverResponse) { pageUpdated -> callback(pageUpdated) }
                        }
                    }
                })
        }
    }

    /**
     * Writes every pint of the page in one transaction, inserting unknown ids and updating known
     * ones, then hands the same page object to the callback. Rows are matched by id only, and the
     * page the callback receives carries any image_url rewriting done here.
     */
    fun updatePage(pintPage: PintPage, callback: (PintPage) -> Unit) {
        val pints = pintPage.pints
        val transaction = Transaction
            .Builder(ITransaction {
                for (pint in pints) {
                    var existingPint: Pint? = SQLite.select().from(Pint::class.java).where(Pint_Table.id.eq(pint.id))
                        .querySingle()

                    // Strip the "http://www." and "http://" prefixes from image urls
                    if (appid != 0)
                        pint.image_url = pint.image_url.replace("http://www.", "").replace("http://", "")

                    if (existingPint != null) {
                        // Only update server info (keep cache info)
                        existingPint.cat_id = pint.cat_id
                        existingPint.media_type = pint.media_type

                        existingPint.title = pint.title
                        existingPint.descr = pint.descr
                        existingPint.rating_trend = pint.rating_trend
                        existingPint.rating_value = pint.rating_value

                        existingPint.width = pint.width
                        existingPint.height = pint.height
                        existingPint.image_url = pint.image_url
                        existingPint.media_url = pint.media_url
                        // Sets the flag for this listing's sort without clearing the other one;
                        // for "fav", the vote and rating date also come from the server, while
                        // other sorts keep the stored vote.
                        when (sort) {
                            "hot" -> {
                                existingPint.sort_hot = true
                            }
                            "new" -> {
                                existingPint.sort_new = true
                            }
                            "fav" -> {
                                existingPint.my_vote = pint.my_vote
                                existingPint.rating_date = pint.rating_date
                            }
                        }
                        val wrapper = FlowManager.getWritableDatabaseForTable(Pint::class.java)
                        val ma = FlowManager.getModelAdapter<Pint>(Pint::class.java)
                        // Locking on the adapter's modelSaver serialises its use, and the compiled
                        // statement is closed in finally even if the update throws.
                        synchronized(ma.modelSaver) {
                            val stmt = ma.updateStatementQuery
                            val updateStatement = wrapper.compileStatement(stmt)
                            try {
                                ma.modelSaver.update(updateStatement, existingPint)
                            } finally {
                                updateStatement.close()
                            }
                        }
                    } else {
                        when (sort) {
                            "hot" -> pint.sort_hot = true
                            "new" -> pint.sort_new = true
                        }
                        // A new row is inserted as the server sent it, apart from the sort flag
                        // set just above.
                        val ma = FlowManager.getModelAdapter<Pint>(Pint::class.java)
                        synchronized(ma.modelSaver) {
                            val insertStatement = it.compileStatement(ma.compiledStatementQuery)
                            try {
                                ma.modelSaver.insert(insertStatement, pint)
                            } finally {
                                insertStatement.close()
                            }
                        }
                    }
                }
            }, FlowManager.getDatabase())
            .success { _ -> callback(pintPage) }
            .error { _, _ ->
                pintPage.success = false
                // The error path reuses the page object, so the caller sees success false with the
                // rows still attached.
                pintPage.message = "Update failed, transaction error."
                callback(pintPage)
            }
            .build()
        // The callback runs from the transaction's success or error handler, not on return from
        // this call.
        transaction.execute()
    }
}
