/*
 * Joins the remote page API with the local DBFlow pint table for one category, sort and user code.
 * getPage fetches a page and merges its pints into the table in one async transaction, setting the
 * sort_new or sort_hot flags and trimming each list to listLimit. selectPintsBySort reads those
 * flags back to build the visible list. hideVisited and listLimit are shared by both paths, so
 * changes affect the next call of either. Every result reaches the caller through a callback, not
 * a return value.
 */
package com.meldetro.libconn.database

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.update
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction
import com.meldetro.libconn.http.SigaApi
import com.meldetro.libconn.model.Page
import com.meldetro.libconn.model.Pint
import com.meldetro.libconn.model.Pint_Table
import com.meldetro.libconn.model.Rating
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SigaRepository(
        val catid: Int,
        val sort: String,
        val usercode: String
) {

    /**
     * When true, selectPintsBySort drops visited pints for every sort but "fav", and getPage stops
     * flagging already stored visited pints into the hot or new list.
     */
    var hideVisited = false
    /**
     * Most rows that keep the sort_new or sort_hot flag after each getPage merge.
     */
    var listLimit = 150

    // Http API
    val api: SigaApi = SigaApi.createService()

    /**
     * Runs synchronously on the calling thread, unlike the list query below.
     */
    fun countPintsCached(): Long {
        return SQLite.selectCountOf()
                .from(Pint::class.java)
                .where(Pint_Table.cached.`is`(true))
                .longValue()
    }

    // Queries the locally stored pints for the current sort
    fun selectPintsBySort(function: (MutableList<Pint>) -> Unit) {

        // Rows with my_vote -1 are excluded from every list.
        val listOperator = SQLite.select()
                .from(Pint::class.java)
                .where(Pint_Table.my_vote.greaterThan(-1))

        // The favorites list still shows visited pints when hideVisited is set.
        if (this.hideVisited and !this.sort.equals("fav")) {
            listOperator.and(Pint_Table.visited.eq(false))
        }

        // A sort outside these four adds no filter or ordering, so every row with my_vote above -1
        // is returned.
        when (this.sort) {
            "new" -> listOperator.and(Pint_Table.sort_new.eq(true)).orderBy(Pint_Table.imgid.desc())
            "hot" -> listOperator.and(Pint_Table.sort_hot.eq(true)).orderBy(Pint_Table.rt.desc())
            "fav" -> listOperator.and(Pint_Table.my_vote.eq(1)).orderBy(Pint_Table.rd.desc())
            "offline" -> listOperator.and(Pint_Table.cached.eq(true)).orderBy(Pint_Table.imgid.desc())
        }

        try {
            // The list reaches function from DBFlow's async callback, not from this method's
            // return.
            listOperator.async()
                    .queryResultListCallback { _, tResult -> function(tResult) }
                    .execute()
        } catch (e: IllegalStateException) {
            // If the async query cannot be started, the caller still gets called, with an empty
            // list.
            function(ArrayList())
        }
    }

    /**
     * Answers true when the server's first pint of page 1 is not stored yet.
     */
    fun checkNewContent(callback: (Boolean) -> Unit) {
        // Only page 1 is fetched; NewContentCallback compares its first pint with the table.
        api.getPage(this.sort, this.catid, 1, this.usercode).enqueue(NewContentCallback(callback))
    }

    /**
     * Stores the pint as cached, then calls back once the row is saved.
     */
    fun cachePint(pint: Pint, callback: () -> Unit) {
        // Flags the in-memory object too, so the caller sees the change without reloading.
        pint.cached = true
        // Updates only the cached column by imgid; callback runs on success and on error alike, so
        // the caller always resumes but cannot tell which happened.
        FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync(ITransaction {
            SQLite.update(Pint::class.java).set(Pint_Table.cached.eq(true))
                    .where(Pint_Table.imgid.eq(pint.imgid)).execute()
        }).success { callback() }.error { _, _ -> callback() }.build().execute()
    }

    /**
     * On network failure RatingCallback answers with Rating(imgId) instead of a server rating.
     */
    fun postRating(imgId: Long, vote: Int, callback: (Rating) -> Unit) {
        api.postRating(imgId, vote, this.usercode).enqueue(RatingCallback(callback, imgId))
    }

    /**
     * id is the page number; function receives exactly one Page on each path: network failure,
     * null body, server failure, null pints, or the end of the merge transaction.
     */
    fun getPage(id: Int, function: (Page) -> Unit) {

        api.getPage(this.sort, this.catid, id, this.usercode)
                .enqueue(object : Callback<Page?> {

                    override fun onFailure(call: Call<Page?>, t: Throwable) {
                        // A failed Page built here carries the current sort and a message for
                        // display.
                        function(Page(sort, false, "Error retrieving data, please check your internet connection."))
                    }

                    override fun onResponse(call: Call<Page?>, response: Response<Page?>) {
                        val body = response.body()
                        if (body == null) {
                            function(Page(sort, false, "Response error, null result."))
                            return
                        }
                        // An unsuccessful server page skips the merge and is passed on as
                        // received.
                        if (body.success) {
                            val pints = body.pints
                            if (pints == null) {
                                // A null pint list is reported as a failure; an empty list goes on
                                // to the merge instead.
                                body.success = false
                                body.message = "Update failed, zero result."
                                function(body)
                            } else {
                                // All reads and writes below run in one async transaction, and
                                // function is called only after it ends.
                                FlowManager.getDatabase(AppDatabase::class.java).beginTransactionAsync(ITransaction { wrapper ->
                                    var ignored = 0
                                    pints.forEach {
                                        val pint = SQLite.select()
                                                .from(Pint::class.java)
                                                .where(Pint_Table.imgid.eq(it.imgid))
                                                .querySingle()
                                        // An existing row keeps its own my_vote and visited
                                        // values; only rt, rv and url come from the server.
                                        if (pint != null) {
                                            // Rapid Update only
                                            pint.apply {
                                                rt = it.rt
                                                rv = it.rv
                                                url = it.url
                                                // Hide visited images if enabled
                                                if (hideVisited) {
                                                    // A visited row is not flagged again and counts as
                                                    // ignored, but flags it already has stay set.
                                                    if (!visited) {
                                                        if (sort == "hot") sort_hot = true
                                                        if (sort == "new") sort_new = true
                                                    } else {
                                                        ignored += 1
                                                    }
                                                } else {
                                                    if (sort == "hot") sort_hot = true
                                                    if (sort == "new") sort_new = true
                                                    // Pints with my_vote == -1 are filtered out of the lists
                                                    if (my_vote == -1) ignored += 1
                                                }
                                                // Favorites are stored with my_vote = 1
                                                if (sort == "fav") {
                                                    // rd is the column the favorites list is ordered by.
                                                    my_vote = 1
                                                    rd = it.rd
                                                }
                                                // Each existing row is written back on its own
                                                // inside the transaction.
                                                update()
                                            }
                                        } else {
                                            // New pint: store the server copy
                                            it.apply {
                                                // A new pint enters only the list of the current
                                                // sort.
                                                if (sort == "hot") sort_hot = true
                                                if (sort == "new") sort_new = true
                                                // Favorites are stored with my_vote = 1
                                                if (sort == "fav") my_vote = 1
                                            }
                                            // Inserting through the transaction's wrapper keeps
                                            // the write inside the same transaction.
                                            FlowManager.getModelAdapter(Pint::class.java)
                                                    .modelSaver.insert(it, wrapper)
                                        }
                                    }
                                    // Mark the page as having nothing visible when every pint was ignored
                                    if (ignored == pints.size) body.has_visible = false
                                    // Trim the sort list down to listLimit
                                    var oldPintList: MutableList<Pint> = ArrayList()
                                    // Only the new and hot lists are trimmed; for other sorts the
                                    // list stays empty.
                                    if (sort == "new") {
                                        oldPintList = SQLite.select()
                                                .from(Pint::class.java)
                                                .where(Pint_Table.sort_new.`is`(true))
                                                .and(Pint_Table.my_vote.greaterThan(-1))
                                                .orderBy(Pint_Table.imgid.desc()).queryList()
                                    } else if (sort == "hot") {
                                        oldPintList = SQLite.select()
                                                .from(Pint::class.java)
                                                .where(Pint_Table.sort_hot.`is`(true))
                                                .and(Pint_Table.my_vote.greaterThan(-1))
                                                .orderBy(Pint_Table.rt.desc()).queryList()
                                    }
                                    // With an empty list overflow is -listLimit, so nothing is
                                    // trimmed.
                                    val overflow = oldPintList.size - listLimit
                                    if (overflow > 0) {
                                        // Unsets the flag on the last overflow rows of a list
                                        // ordered newest or highest first. With 160 rows and
                                        // listLimit 150 that is rows 150 to 159, so the oldest or
                                        // lowest ten leave the list and 150 keep the flag.
                                        for (i in listLimit until oldPintList.size) {
                                            val pintObj = oldPintList[i].apply {
                                                if (sort == "hot") sort_hot = false
                                                if (sort == "new") sort_new = false
                                            }
                                            pintObj.update()
                                        }
                                    }
                                })
                                        .success {
                                            // The body may now carry has_visible false: 20 pints
                                            // that are all stored and visited with hideVisited set
                                            // give ignored 20, equal to the size, and an empty
                                            // list gives 0 equal to 0.
                                            function(body)
                                        }
                                        .error { _, _ ->
                                            body.success = false
                                            // The flag changes made before the error are not
                                            // reported; the caller only sees the failure message.
                                            body.message = "Update failed, transaction error."
                                            function(body)
                                        }
                                        .build().execute()
                            }
                        } else {
                            // No database change happens on this path.
                            function(body)
                        }
                    }
                })
    }

}
