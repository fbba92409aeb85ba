/*
 * Adapts a Retrofit rating reply to a plain callback: a network failure yields a Rating built from
 * just the pint id, and a response calls back only when its body is not null.
 */
package com.meldetro.libconn.database

import com.meldetro.libconn.model.Rating
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostRatingCallback(private val pintId: Long, private val callback: (Rating) -> Unit) : Callback<Rating> {
    override fun onFailure(call: Call<Rating>, t: Throwable) {
        try {
            callback(Rating(pintId))
        } catch (err: NullPointerException) {
            err.printStackTrace()
        }
    }

    override fun onResponse(call: Call<Rating>, response: Response<Rating>) {
        val rating = response.body()
        if (rating != null)
            callback(rating)
    }
}
