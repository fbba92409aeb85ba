/*
 * Turns the outcome of a rating request into a Rating for the caller: a network failure hands back
 * a Rating built only from the image id, and a response with a body hands back that body.
 */
package com.meldetro.libconn.database

import android.util.Log
import com.meldetro.libconn.model.Rating
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingCallback(private val callback: (Rating) -> Unit, private val imgid: Long) : Callback<Rating?> {

    override fun onFailure(call: Call<Rating?>, t: Throwable) {
        callback(Rating(imgid))
        Log.e("post Rating", "postRating: Failed HTTP!")
    }

    override fun onResponse(call: Call<Rating?>, response: Response<Rating?>) {
        val body = response.body()
        if (body != null) {
            callback(body)
        }
    }
}
