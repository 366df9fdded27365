/*
 * Turns each BaasApi call into LiveData the UI can observe. Each public method builds the JSON map
 * or query values for one endpoint and passes the Call to request. request starts the call
 * asynchronously and posts the outcome into a new LiveData. Non-2xx responses take their message
 * from the error body through serverMessage, and network failures use the exception's message.
 * Nothing is cached, so two calls send two requests.
 */
package com.garvefen.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvefen.app.model.remote.LoginLambdaResponse
import com.garvefen.app.model.remote.MessageResponse
import com.garvefen.app.model.remote.UploadImageResponse
import com.garvefen.app.model.remote.VideoListResponse
import com.garvefen.app.network.BaasApi
import com.garvefen.app.network.Resource
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every backend call of the app. Each returns LiveData that holds LOADING, then SUCCESS with the
 * parsed body or ERROR with the server's message.
 */
class BaasViewModel(private val api: BaasApi) : ViewModel() {

    /**
     * isRefresh stays a Boolean in the map, so Gson writes is_refresh as JSON true or false rather
     * than a string.
     */
    fun loginLambda(email: String, password: String, role: String, isRefresh: Boolean): LiveData<Resource<LoginLambdaResponse>> =
        request(api.loginLambda(mapOf("email" to email, "password" to password, "role" to role, "is_refresh" to isRefresh)))

    fun registerLambda(email: String, password: String, role: String): LiveData<Resource<LoginLambdaResponse>> =
        request(api.registerLambda(mapOf("email" to email, "password" to password, "role" to role)))

    fun googleCodeMobile(role: String, isRefresh: Boolean, code: String): LiveData<Resource<LoginLambdaResponse>> =
        request(api.googleCodeMobile(mapOf("role" to role, "is_refresh" to isRefresh, "code" to code)))

    /**
     * The map keys, not the parameter names, set the JSON: appleId goes out as apple_id.
     */
    fun appleLoginMobileEndpoint(first_name: String, last_name: String, identitytoken: String, appleId: String, role: String): LiveData<Resource<LoginLambdaResponse>> =
        request(api.appleLoginMobileEndpoint(mapOf("first_name" to first_name, "last_name" to last_name, "identitytoken" to identitytoken, "apple_id" to appleId, "role" to role)))

    fun forgotPasswordMobile(email: String): LiveData<Resource<MessageResponse>> =
        request(api.forgotPasswordMobile(mapOf("email" to email)))

    fun resetPasswordMobile(code: String, password: String): LiveData<Resource<MessageResponse>> =
        request(api.resetPasswordMobile(mapOf("code" to code, "password" to password)))

    fun profileUpdate(firstName: String, lastName: String, photo: String): LiveData<Resource<MessageResponse>> =
        request(api.profileUpdate(mapOf("first_name" to firstName, "last_name" to lastName, "photo" to photo)))

    fun uploadimages3(file: MultipartBody.Part): LiveData<Resource<UploadImageResponse>> =
        request(api.uploadimages3(file))

    /**
     * A Map of strings is passed unchanged, since JsonBody accepts any value type.
     */
    fun preferenceUpdate(payload: Map<String, String>): LiveData<Resource<MessageResponse>> =
        request(api.preferenceUpdate(payload))

    fun getVideoList(order: String, size: String, filter: String, join: String): LiveData<Resource<VideoListResponse>> =
        request(api.getVideoList(order, size, filter, join))

    fun createVideo(url: String, title: String, description: String, price: String, image: String): LiveData<Resource<MessageResponse>> =
        request(api.createVideo(mapOf("url" to url, "title" to title, "description" to description, "price" to price, "image" to image)))

    private fun <T> request(call: Call<T>): LiveData<Resource<T>> {
        // The LOADING value is set at creation, so an observer added right after the return
        // receives it before any response.
        val result = MutableLiveData<Resource<T>>(Resource.loading())
        // enqueue does not block the caller. postValue is valid from any thread, whichever thread
        // the callbacks run on.
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // isSuccessful means a 2xx code. The body can still be null, as with an empty
                // reply, and then SUCCESS carries null data.
                if (response.isSuccessful) {
                    result.postValue(Resource.success(response.body()))
                } else {
                    // Error states carry no data, only the message, which may be null.
                    result.postValue(Resource.error(serverMessage(response)))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Timeouts and connection failures land here, and t.message may be null, so
                // callers need their own fallback text.
                result.postValue(Resource.error(t.message))
            }
        })
        return result
    }

    /** The "message" of the server's JSON error body, or null when it has none. */
    private fun serverMessage(response: Response<*>): String? =
        try {
            // A body of {"message":"Email taken"} yields "Email taken", while {"error":true} gives
            // "" and then null. An empty or non-JSON body makes JSONObject throw, which also
            // yields null. string() consumes the error body, so it can be read only once.
            JSONObject(response.errorBody()?.string() ?: "").optString("message").ifEmpty { null }
        } catch (e: Exception) {
            null
        }
}
