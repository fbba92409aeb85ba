package com.meldetro.libconn.model

import com.raizlabs.android.dbflow.structure.AsyncModel
import com.squareup.moshi.Json

/**
 * Pint model (image item)
 */
class Pint(
    var view_type : Int = 1,
    url: String = ""
) {
    @Json(name = "imgid") var imgid: Long = 0
    @Json(name = "rv") var rv: Int = 0
    @Json(name = "rt") var rt: Float = 0.0f
    @Json(name = "rd") var rd: Long = 0L
    @Json(name = "url") var url: String? = url
    @Json(name = "my_vote") var my_vote: Int = 0
    /**
     * The JSON key "random" maps to rnd.
     */
    @Json(name = "random") var rnd: Int = 0
    @Json(name = "cached") var cached: Boolean = false
    @Json(name = "visited") var visited: Boolean = false
    @Json(name = "sort_hot") var sort_hot: Boolean = false
    @Json(name = "sort_new") var sort_new: Boolean = false
    @Json(name = "sort_top") var sort_top: Boolean = false
    @Json(name = "sort_rnd") var sort_rnd: Boolean = false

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
