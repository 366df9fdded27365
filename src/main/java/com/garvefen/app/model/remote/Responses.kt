package com.garvefen.app.model.remote

/**
 * Answer of every login and of registration. Email and Google logins carry the session in token,
 * Apple login in access_token.
 */
data class LoginLambdaResponse(
    val error: Boolean?,
    val message: String?,
    val user_id: Int?,
    val token: String?,
    val access_token: String?,
    val role: String?,
    val photo: String?,
    val first_name: String?,
    val last_name: String?
)

/** Answer of the calls that return no data of their own. */
data class MessageResponse(val error: Boolean?, val message: String?)

data class UploadImageResponse(val error: Boolean?, val message: String?, val url: String?)

data class VideoListResponse(val error: Boolean?, val message: String?, val list: List<GetVideoListResponse>?)

/** One video of the backend's list. */
data class GetVideoListResponse(
    val id: Int?,
    val url: String?,
    val title: String?,
    val description: String?,
    val price: String?,
    val image: String?,
    val owner: Int?,
    val update_at: String?
)

data class AlertModel(val message: String?, val image: String?, val update_at: String)
