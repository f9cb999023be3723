/*
 * Tags optional data with a loading, success or error state; only Error also requires a throwable.
 */
package com.drarinex.drarinex.common

sealed class ResultState<T>(val data: T?) {
    class Loading<T>(data: T? = null) : ResultState<T>(data)
    class Success<T>(data: T? = null) : ResultState<T>(data)
    class Error<T>(val throwable: Throwable, data: T? = null) : ResultState<T>(data)
}
