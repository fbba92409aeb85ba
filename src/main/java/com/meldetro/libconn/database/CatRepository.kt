/*
 * Fetches pages of cats from the remote api, caches them in the local database and reads the
 * cached cats back in sorted order. getAppCat asks the api for one page, rejects a missing body,
 * an unsuccessful page or a missing cat list, and passes valid cats to storeCats. storeCats
 * upserts them in one async transaction before the page reaches the caller. Failures come back
 * through the same callback as a CatPage built from sort, false and a message.
 */
package com.meldetro.libconn.database

import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.update
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.meldetro.libconn.http.SigaApi
import com.meldetro.libconn.model.Cat
import com.meldetro.libconn.model.Cat_Table
import com.meldetro.libconn.model.CatPage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CatRepository(val appId: Int) {

    /**
     * Fixed at "title", so selectCatsBySort always takes the ascending-title branch.
     */
    val sort: String = "title"
    val api = SigaApi.createService()

    fun selectCatsBySort(callback: (MutableList<Cat>) -> Unit) {
        // create query to get all cats ordered by the current sort
        val select = SQLite
                .select()
                .from(Cat::class.java)
                .where(Cat_Table.id.greaterThan(0))

        if(sort == "title")
            select.orderBy(Cat_Table.title, true)
        else if(sort == "new")
            select.orderBy(Cat_Table.id, false)

        try {
            // async query
            select.async()
                    .queryListResultCallback { _, tResult -> callback(tResult) }
                    .execute()

        } catch(e: IllegalStateException) {
            // If the async query cannot start, the caller still gets an answer, as an empty list.
            callback(ArrayList())
        }
    }

    /**
     * appId, page and pageId are passed to the api unchanged, with page defaulting to 1 and pageId
     * to 0.
     */
    fun getAppCat(page: Int = 1, pageId: Int = 0, callback: (CatPage) -> Unit) {
        api.getCatPage(appId, page, pageId).enqueue(object : Callback<CatPage> {
            override fun onFailure(call: Call<CatPage>, t: Throwable) {
                callback(CatPage(sort, false, "Error retrieving data, please check your internet connection."))
            }

            override fun onResponse(call: Call<CatPage>, response: Response<CatPage>) {

                val catPage = response.body()
                if (catPage == null) {
                    callback(CatPage(sort, false, "onResponse error, null catPage."))
                    return
                }

                // An unsuccessful page is passed on as received, so the server's own fields reach
                // the caller.
                if (!catPage.success) {
                    callback(catPage)
                    return
                }

                val cats = catPage.cats
                if (cats == null) {
                    callback(CatPage(sort, false, "onResponse error, null cats."))
                    return
                }

                // The callback runs only after the transaction ends, so on success the page's cats
                // are already in the database.
                storeCats(cats, catPage) { catPageUpdated -> callback(catPageUpdated) }
            }
        })
    }

    // stores the cats into the database in an async transaction, then reports the page
    private fun storeCats(cats: List<Cat>, catPage: CatPage, callback: (CatPage) -> Unit) {
        FlowManager.getDatabase(AppDatabase::class.java)
                .beginTransactionAsync { database ->
                    for (cat in cats) {
                        cat.image_url = cat.image_url.replace("http://www.", "")
                        cat.image_url = cat.image_url.replace("http://", "")

                        // search for cat in db
                        val fromDb = SQLite.select().from(Cat::class.java)
                                .where(Cat_Table.id.eq(cat.id)).querySingle()
                        // For a cat already stored, only title, descr and image_url are copied
                        // onto the stored row.
                        if (fromDb != null) {
                            // update an existing cat
                            fromDb.title = cat.title
                            fromDb.descr = cat.descr
                            fromDb.image_url = cat.image_url
                            fromDb.update()
                        } else {
                            // we have a new cat, store them in db
                            FlowManager.getModelAdapter(Cat::class.java).insert(cat, database)
                        }
                    }
                }
                .success { _ -> callback(catPage) }
                .error { _, _ ->
                    callback(CatPage(sort, false, "Update failed, transaction error."))
                }
                .build()
                .execute()
    }
}
