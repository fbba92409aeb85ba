/*
 * Holds a settings reply read from JSON keys of the same names, with a default for each field when
 * it is built without one.
 */
package com.meldetro.libconn.model

import com.squareup.moshi.Json

data class CatConfig(
        @Json(name = "success") val success: Boolean = false,
        @Json(name = "message") val message: String = "",
        @Json(name = "ad_inline_start") val ad_inline_start: Int = 3,
        @Json(name = "ad_inline_step") val ad_inline_step: Int = 9,
        @Json(name = "ad_interstitial_minute") val ad_interstitial_minute: Int = 120
)
