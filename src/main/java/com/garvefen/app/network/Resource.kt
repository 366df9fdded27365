package com.garvefen.app.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}

/**
 * One state of a backend call: LOADING, then SUCCESS with the parsed body or ERROR with the
 * server's message (null when it gave none).
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}
