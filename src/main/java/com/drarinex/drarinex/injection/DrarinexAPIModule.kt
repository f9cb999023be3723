package com.drarinex.drarinex.injection

import com.drarinex.drarinex.common.DrarinexAPIErrorInterceptorImpl
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor
import com.drarinex.data.net.frostapi.FrostAPIClient
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.google.gson.Gson
import com.squareup.otto.Bus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * Builds the Retrofit backed API clients. Their base URLs are read from the preferences when the
 * client is first created.
 */
@Module
class DrarinexAPIModule {

    @Provides
    @Singleton
    fun provideDrarinexAPIErrorInterceptor(
        preferences: DrarinexPreferences,
        bus: Bus,
        dbAdapter: DBAdapter,
        geofenceManager: GeofenceManager
    ): DrarinexAPIErrorInterceptor {
        return DrarinexAPIErrorInterceptorImpl(preferences, bus, dbAdapter, geofenceManager)
    }

    /**
     * The first client carries the request interceptor and is used for the API; the second one
     * carries none and is used for uploads to full URLs.
     */
    @Provides
    @Singleton
    fun provideDrarinexAPIClient(
        client: OkHttpClient,
        unauthenticatedClient: OkHttpClient,
        errorInterceptor: DrarinexAPIErrorInterceptor,
        preferences: DrarinexPreferences,
        gson: Gson
    ): DrarinexAPIClient {
        return DrarinexAPIClient(
            client,
            unauthenticatedClient,
            errorInterceptor,
            gson,
            RxErrorHandlingCallAdapterFactory.create(),
            preferences.serverUrl,
            preferences.winHubServerUrl
        )
    }

    @Provides
    @Singleton
    fun provideFrostAPIClient(
        okHttpClient: OkHttpClient,
        preferences: DrarinexPreferences,
        gson: Gson
    ): FrostAPIClient {
        return FrostAPIClient(
            okHttpClient,
            gson,
            RxErrorHandlingCallAdapterFactory.create(),
            preferences.frostServerUrl
        )
    }
}
