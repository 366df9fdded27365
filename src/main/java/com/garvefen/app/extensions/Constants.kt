package com.garvefen.app.extensions

import androidx.lifecycle.MutableLiveData

object Constants {
    /** Each new push token, posted by the messaging service and sent on by MainActivity. */
    val FCM_TOKEN = MutableLiveData<String>()

    /** The session token restored at start for a user already logged in. */
    val AUTH_TOKEN = MutableLiveData<String?>()

    val isAuthorized = MutableLiveData<Boolean>()
}
