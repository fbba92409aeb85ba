/*
 * Holds the server's reply to a vote; missing fields fall back to a failed result with a stock
 * message.
 */
package com.meldetro.libconn.model

import com.squareup.moshi.Json

/**
 * Rating result (from post rating)
 */
data class Rating(
    @Json(name = "success") var success: Boolean = false,
    @Json(name = "message") var message: String = "Fail posting vote.",
    @Json(name = "imgid") val imgid: Long,
    @Json(name = "rv") val rv: Int = 0,
    @Json(name = "my_vote") val my_vote: Int = 0
) {
    /**
     * A failed result for one image.
     */
    constructor(imgid: Long) : this(success = false, imgid = imgid)
}
