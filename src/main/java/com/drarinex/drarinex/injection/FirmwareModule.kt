package com.drarinex.drarinex.injection

import android.content.Context

import com.drarinex.drarinex.net.FwUpgrade.FirmwareAPIClient
import com.drarinex.domain.DrarinexPreferences
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * Client for the firmware update server.
 */
@Module
class FirmwareModule {

    /**
     * The endpoint is read from the preferences once, when the client is created.
     */
    @Provides
    @Singleton
    fun provideFirmwareAPIClient(
        context: Context,
        okHttpClient: OkHttpClient,
        preferences: DrarinexPreferences,
        gson: Gson
    ): FirmwareAPIClient {
        return FirmwareAPIClient(context, okHttpClient, preferences, preferences.firmwareServerUrl, gson)
    }
}
