package com.meldetro.libconn.http

import android.os.Handler
import android.os.Looper
import com.meldetro.libconn.model.CatPage
import com.meldetro.libconn.model.Page
import com.meldetro.libconn.model.PintPage
import com.meldetro.libconn.model.Rating
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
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

    @GET("/siga/api2/app_pint")
    fun getAppPint(
        @Query("sort") sort: String,
        @Query("app_id") appId: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("usercode") usercode: String
    ): Call<PintPage>

    @GET("/siga/api2/cat_pint")
    fun getCatPint(
        @Query("sort") sort: String,
        @Query("cat_id") catId: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("usercode") usercode: String
    ): Call<PintPage>

    @GET("/siga/api2/cat")
    fun getCatPage(
        @Query("app_id") appId: Int,
        @Query("page") page: Int,
        @Query("page_id") pageId: Int
    ): Call<CatPage>

    companion object {
        /**
         * The system property siga.api.url, when set, replaces the server address. Callbacks run on
         * the main thread, as Retrofit does on Android (off Android it would use OkHttp's threads).
         */
        fun createService(): SigaApi = Retrofit.Builder()
            .baseUrl(System.getProperty("siga.api.url", "https://service.example"))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
            .create(SigaApi::class.java)
    }
}
