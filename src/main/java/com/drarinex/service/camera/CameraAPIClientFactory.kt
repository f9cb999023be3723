/*
 * Builds a new CameraAPIClient on each call, and every client shares the given context and logging
 * interceptor.
 */
package com.drarinex.service.camera

import android.content.Context
import okhttp3.logging.HttpLoggingInterceptor

class CameraAPIClientFactory(private val context: Context, private val loggingInterceptor: HttpLoggingInterceptor) {
    fun createClient(): CameraAPIClient = CameraAPIClient(context, loggingInterceptor)
}
