/*
 * Declares the backend's endpoints for Retrofit and builds the client that calls them. Most POST
 * endpoints take a JsonBody map that Gson writes as a JSON object. The upload sends a single
 * multipart part, and the video list is read through query parameters. createBaasApi adds an
 * interceptor that attaches the stored access token, so callers never pass it themselves.
 */
package com.garvefen.app.network

import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.model.remote.LoginLambdaResponse
import com.garvefen.app.model.remote.MessageResponse
import com.garvefen.app.model.remote.UploadImageResponse
import com.garvefen.app.model.remote.VideoListResponse
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Without this, Kotlin exposes the value type as a wildcard in Java signatures, and Retrofit
 * rejects parameter types that contain wildcards.
 */
typealias JsonBody = Map<String, @JvmSuppressWildcards Any?>

/** The backend's HTTP API. */
interface BaasApi {
    // Paths have no leading slash, so they resolve under the base URL's path. Retrofit requires
    // that base URL to end in "/".
    @POST("api/v1/auth/login")
    fun loginLambda(@Body body: JsonBody): Call<LoginLambdaResponse>

    @POST("api/v1/auth/register")
    fun registerLambda(@Body body: JsonBody): Call<LoginLambdaResponse>

    @POST("api/v1/auth/google/code/mobile")
    fun googleCodeMobile(@Body body: JsonBody): Call<LoginLambdaResponse>

    @POST("api/v1/auth/apple/login/mobile")
    fun appleLoginMobileEndpoint(@Body body: JsonBody): Call<LoginLambdaResponse>

    @POST("api/v1/auth/forgot/mobile")
    fun forgotPasswordMobile(@Body body: JsonBody): Call<MessageResponse>

    @POST("api/v1/auth/reset/mobile")
    fun resetPasswordMobile(@Body body: JsonBody): Call<MessageResponse>

    @POST("api/v1/profile")
    fun profileUpdate(@Body body: JsonBody): Call<MessageResponse>

    // The part names itself, so @Part needs no name here.
    @Multipart
    @POST("api/v1/upload")
    fun uploadimages3(@Part file: MultipartBody.Part): Call<UploadImageResponse>

    @POST("api/v1/preference")
    fun preferenceUpdate(@Body body: JsonBody): Call<MessageResponse>

    // Every value goes into the query string, and empty strings are sent as empty parameters.
    @GET("api/v1/video")
    fun getVideoList(
        @Query("order") order: String,
        @Query("size") size: String,
        @Query("filter") filter: String,
        @Query("join") join: String
    ): Call<VideoListResponse>

    @POST("api/v1/video")
    fun createVideo(@Body body: JsonBody): Call<MessageResponse>
}

/**
 * Builds the API for baseUrl. Every request carries the token saved at the last login, read when
 * the request is made.
 */
fun createBaasApi(baseUrl: String, pref: AppPreferences): BaasApi {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = pref.accessToken
            val request = chain.request().newBuilder()
            // With a null or empty token, requests go out without an Authorization header.
            if (!token.isNullOrEmpty()) {
                request.header("Authorization", "Bearer $token")
            }
            chain.proceed(request.build())
        }
        .build()
    // Gson matches JSON fields by property name, so the snake_case response fields such as user_id
    // map directly.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BaasApi::class.java)
}
