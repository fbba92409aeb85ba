package com.meldetro.libconn.model

import com.squareup.moshi.Json

/**
 * Category; fav_date is local only and not sent by the server.
 */
class Cat(
        @Json(name = "id") var id: Int = 0,
        @Json(name = "app_id") var app_id: Int = 0,
        @Json(name = "title") var title: String? = "",
        @Json(name = "descr") var descr: String? = "",
        @Json(name = "image_url") var image_url: String = "",
        var fav_date: Long? = 0L,
        // Local only: 5 is CagaActivity's home row, any other value a category card.
        var view_type: Int = 0
)
