package com.galvedex.data.models.common

import app.error.Result

/**
 * A value with the state of its loading: loading, success with the data, or an error with its
 * Result. Data may come along with any state.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: Result?,
) {
    val isSuccess: Boolean get() = status == Status.SUCCESS

    val isLoading: Boolean get() = status == Status.LOADING

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T? = null): Resource<T> = Resource(Status.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(error: Result?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, error)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
