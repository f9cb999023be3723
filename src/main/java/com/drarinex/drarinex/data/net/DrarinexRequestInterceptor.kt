/*
 * OkHttp interceptor that stamps each outgoing request with user agent, API version and
 * installation id headers, plus a bearer Authorization header while a token is set. The setters
 * change the version and token only for requests intercepted after the call.
 */
package com.drarinex.drarinex.data.net

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class DrarinexRequestInterceptor(
    private val userAgent : String,
    private var apiVersion : String,
    private var accessToken : String?,
    private val installationId : String
) : Interceptor {

    fun setApiVersion(apiVersion: String) {
        this.apiVersion = apiVersion
    }

    /**
     * Passing null stops later requests from getting an Authorization header.
     */
    fun setAccessToken(accessToken: String?) {
        this.accessToken = accessToken
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Accept-Version", apiVersion)
                .addHeader("X-Installation-Id", installationId)



        // Only authenticated sessions send the bearer token
        if (null != accessToken) {

            builder.addHeader("Authorization", "Bearer $accessToken")

        }
        val request = builder
                .build()

        return chain.proceed(request)
    }
}
