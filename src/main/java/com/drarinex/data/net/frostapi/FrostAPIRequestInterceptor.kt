/*
 * An OkHttp interceptor that rebuilds each outgoing request, adding the held token as its
 * Authorization header when one is set.
 */
package com.drarinex.data.net.frostapi

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Just sets Authorization Header to the access token
 */
class FrostAPIRequestInterceptor(private var accessToken: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // When the token is null the request goes through unchanged; header() replaces any
        // existing Authorization value instead of adding a second one.
        accessToken?.let { requestBuilder.header("Authorization", it) }

        return chain.proceed(requestBuilder.build())
    }

    /**
     * The new value applies to requests intercepted afterwards; passing null stops the header from
     * being added.
     */
    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }
}
