/*
 * Holds one page of a listing reply with Pint items; unlike CatPage, the item list defaults to an
 * empty mutable list instead of null, and has_visible defaults to true.
 */
package com.meldetro.libconn.model

import com.squareup.moshi.Json

data class PintPage(
        @Json(name = "sort") val sort: String = "",
        @Json(name = "success") var success: Boolean = false,
        @Json(name = "message") var message: String = "",
        @Json(name = "page") val page: Int = 1,
        @Json(name = "has_next") var has_next: Boolean = false,
        @Json(name = "has_prev") val has_prev: Boolean = false,
        @Json(name = "has_visible") val has_visible: Boolean = true,
        @Json(name = "pints") var pints: MutableList<Pint> = mutableListOf()
)
