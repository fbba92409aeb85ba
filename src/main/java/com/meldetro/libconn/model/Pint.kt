package com.meldetro.libconn.model

import com.raizlabs.android.dbflow.structure.AsyncModel
import com.squareup.moshi.Json

/**
 * Pint model (image item)
 */
class Pint(
    var view_type : Int = 1,
    url: String? = ""
) {
    @Json(name = "imgid") @JvmField var imgid: Long = 0
    @Json(name = "rv") @JvmField var rv: Int = 0
    @Json(name = "rt") @JvmField var rt: Float = 0.0f
    @Json(name = "rd") @JvmField var rd: Long = 0L
    @Json(name = "url") @JvmField var url: String? = url
    @Json(name = "my_vote") @JvmField var my_vote: Int = 0
    /**
     * The JSON key "random" maps to rnd.
     */
    @Json(name = "random") @JvmField var rnd: Int = 0
    @Json(name = "cached") @JvmField var cached: Boolean = false
    @Json(name = "visited") @JvmField var visited: Boolean = false
    @Json(name = "sort_hot") @JvmField var sort_hot: Boolean = false
    @Json(name = "sort_new") @JvmField var sort_new: Boolean = false
    @Json(name = "sort_top") @JvmField var sort_top: Boolean = false
    @Json(name = "sort_rnd") @JvmField var sort_rnd: Boolean = false
    @Json(name = "cat_id") @JvmField var cat_id: Int = 0
    @Json(name = "media_type") @JvmField var media_type: Int = 0
    @Json(name = "title") @JvmField var title: String = ""
    @Json(name = "descr") @JvmField var descr: String = ""
    @Json(name = "width") @JvmField var width: Int = 0
    @Json(name = "height") @JvmField var height: Int = 0
    @Json(name = "media_url") @JvmField var media_url: String = ""

    // The names the newer code reads, each the same value and column as the field it names.
    var id: Long get() = imgid; set(value) { imgid = value }
    var image_url: String get() = url ?: ""; set(value) { url = value }
    var rating_value: Int get() = rv; set(value) { rv = value }
    var rating_trend: Float get() = rt; set(value) { rt = value }
    var rating_date: Long get() = rd; set(value) { rd = value }
    var has_cached: Boolean get() = cached; set(value) { cached = value }
    var has_viewed: Boolean get() = visited; set(value) { visited = value }

    /**
     * Sets this user's vote and the count together, as the callers work them out (the same vote
     * again clears it, as on the server), and saves the row.
     */
    fun changeRating(vote: Int, rating: Int) {
        my_vote = vote
        rv = rating
        AsyncModel(this).update()
    }

    /**
     * Only the first call saves; later calls do nothing. The update runs asynchronously, so cached
     * is true in memory before the row is saved.
     */
    fun setCached() {
        if (!cached) {
            this.cached = true
            val async = AsyncModel(this)
            async.update()
        }
    }
}
