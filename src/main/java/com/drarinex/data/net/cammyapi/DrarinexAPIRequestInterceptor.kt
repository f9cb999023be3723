/*
 * Adds user-agent, API-version and installation-id headers to each outgoing OkHttp request, plus a
 * bearer Authorization header when a token is set. The token and the version can be changed
 * through setters, so later requests use the new values without a new interceptor.
 */
package com.drarinex.data.net.cammyapi

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class DrarinexAPIRequestInterceptor(
	private val userAgent: String,
	private var apiVersion: String,
	private var accessToken: String?,
	private val installationId: String
) : Interceptor {

	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val originalRequest = chain.request()
		// OkHttp's header() replaces any existing value with the same name, so these values
		// override headers set by the caller.
		val requestBuilder = originalRequest
			.newBuilder()
			.header(HEADER_USER_AGENT_KEY, userAgent)
			.header(HEADER_ACCEPT_VERSION_KEY, apiVersion)
			.header(HEADER_INSTALLATION_ID_KEY, installationId)

		// With a null token, no Authorization header is added, and the original request's header,
		// if any, is kept.
		if(accessToken != null) {
			requestBuilder.header(HEADER_AUTHORIZATION_KEY, "Bearer $accessToken")
		}

		//possible to throw IOException
		return chain.proceed(requestBuilder.build())
	}

	/**
	 * Passing null stops Authorization from being added to later requests.
	 */
	fun setAccessToken(accessToken: String?) {
		this.accessToken = accessToken
	}

	fun setApiVersion(apiVersion: String) {
		this.apiVersion = apiVersion
	}

	companion object {
		private const val HEADER_USER_AGENT_KEY = "User-Agent"
		private const val HEADER_AUTHORIZATION_KEY = "Authorization"
		private const val HEADER_ACCEPT_VERSION_KEY = "Accept-Version"
		private const val HEADER_INSTALLATION_ID_KEY = "X-Installation-Id"
	}
}
