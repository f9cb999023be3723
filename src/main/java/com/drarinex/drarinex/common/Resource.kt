package com.drarinex.drarinex.common

/**
 * A generic class that holds a value with its loading status.
 */
sealed class Resource<T>(data: T?) {
    /**
     * Each variant may carry data, so stale content can stay visible while loading or after an
     * error.
     */
    data class Success<T>(val data: T? = null) : Resource<T>(data)
    data class Error<T>(val error: Throwable? = null, val data: T? = null) : Resource<T>(data)
    data class Loading<T>(val data: T? = null) : Resource<T>(data)
}
