package com.drarinex.drarinex.injection

import android.content.Context

import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.DrarinexPreferences
import com.google.gson.Gson
import com.squareup.otto.Bus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * Hub (NVR) API client and the WebRTC signalling built on it.
 */
@Module
class HubModule {

    /**
     * The hub server URL is read from the preferences once, when the client is created.
     */
    @Provides
    @Singleton
    fun provideHubAPIClient(
        context: Context,
        okHttpClient: OkHttpClient,
        preferences: DrarinexPreferences,
        dbAdapter: DBAdapter,
        gson: Gson,
        bus: Bus
    ): HubAPIClient {
        return HubAPIClient(context, okHttpClient, preferences, preferences.nvrServerUrl, dbAdapter, gson, bus)
    }

    @Provides
    @Singleton
    fun provideRestSignalClient(hubAPIClient: HubAPIClient): RestSignalClient {
        return RestSignalClient(hubAPIClient)
    }

    @Provides
    @Singleton
    fun providePeerConnectionClientManager(
        context: Context,
        dbAdapter: DBAdapter,
        hubAPIClient: HubAPIClient,
        preferences: DrarinexPreferences,
        restSignalClient: RestSignalClient,
        gson: Gson
    ): PeerConnectionClientManager {
        return PeerConnectionClientManager(context, dbAdapter, hubAPIClient, preferences, restSignalClient, gson)
    }
}
