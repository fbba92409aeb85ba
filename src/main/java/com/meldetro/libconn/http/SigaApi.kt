package com.meldetro.libconn.http

import com.meldetro.libconn.model.Page
import com.meldetro.libconn.model.Rating
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Api interface
 */

interface SigaApi {

    /**
     * The leading slash resolves the path from the host root, dropping any path in the base URL.
     */
    @GET("/siga/api2/pint")
    fun getPage(
        @Query("sort") sort: String,
        @Query("catid") catId: Int?,
        @Query("page") page: Int?,
        @Query("usercode") usercode: String
    ): Call<Page>

    @FormUrlEncoded
    @POST("/siga/api2/rating")
    fun postRating(
        @Field("imgid") imgId: Long,
        @Field("my_vote") voteId: Int,
        @Field("usercode") usercode: String
    ): Call<Rating>

}
