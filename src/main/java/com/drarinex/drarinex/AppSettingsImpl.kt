package com.drarinex.drarinex

import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor
import com.drarinex.data.net.frostapi.FrostAPIClient
import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor
import com.drarinex.domain.AppSettings
import com.drarinex.domain.DrarinexPreferences

/**
 * Wraps DrarinexPreferences so every value is read from and written to storage. Setters for tokens,
 * the API version and base URLs also push the new value into the matching network client or
 * interceptor, so live requests match what is stored.
 */
class AppSettingsImpl(
        private val preferences: DrarinexPreferences,
        private val drarinexAPIRequestInterceptor: DrarinexAPIRequestInterceptor,
        private val frostAPIRequestInterceptor: FrostAPIRequestInterceptor,
        private val drarinexAPIClient: DrarinexAPIClient,
        private val manifestSyncClient: ManifestSyncClient,
        private val frostAPIClient: FrostAPIClient,
        private val hubAPIClient: HubAPIClient
) : AppSettings {
    /**
     * Runs when the object is built, and the getters below read preferences, so the clients start
     * out with the values persisted from the last session.
     */
    init {
        // Push the stored tokens, API version and base URLs into the network clients
        ErrorParser.setFrostUrl(frostApiBaseUrl)

        frostAPIRequestInterceptor.setAccessToken(frostAccessToken)
        drarinexAPIRequestInterceptor.setAccessToken(drarinexAccessToken)
        // With no stored version, the interceptor gets the NetEnvironment default while the
        // preference itself stays null.
        drarinexAPIRequestInterceptor.setApiVersion(apiVersion ?: NetEnvironment.defaultApiVersion())

        // baseUrl feeds both the manifest sync client and the Drarinex client; the baseUrl setter
        // must keep updating both.
        manifestSyncClient.setApiBaseUrl(baseUrl)
        drarinexAPIClient.setApiBaseUrl(baseUrl)
        // The WIH hub URL is set on the Drarinex client, not on the hub client, which takes
        // hubApiBaseUrl.
        drarinexAPIClient.setWihHubApiBaseUrl(wihHubBaseUrl)
        frostAPIClient.setApiBaseUrl(frostApiBaseUrl)
        hubAPIClient.setApiBaseUrl(hubApiBaseUrl)
    }

    override var isSessionActive : Boolean
        get() = preferences.isSessionActive
        set(value) {
            preferences.isSessionActive = value
        }
    override var username : String?
        get() = preferences.username
        set(value) {
            preferences.username = value
        }
    override var apiVersion : String?
        get() = preferences.apiVersion
        set(value) {
            preferences.apiVersion = value
            // A null version is stored but not pushed, so the interceptor keeps sending the last
            // version it was given.
            if (value != null) {
                drarinexAPIRequestInterceptor.setApiVersion(value)
            }
        }
    override var emailAddress : String?
        get() = preferences.emailAddress
        set(value) {
            preferences.emailAddress = value
        }
    override var drarinexAccessToken : String?
        get() = preferences.drarinexAccessToken
        set(value) {
            preferences.drarinexAccessToken = value
            // Unlike apiVersion, null is passed on here, so the interceptor's token is replaced
            // with null as well.
            drarinexAPIRequestInterceptor.setAccessToken(value)
        }
    override var baseUrl : String
        get() = preferences.baseUrl
        set(value) {
            preferences.baseUrl = value
            manifestSyncClient.setApiBaseUrl(value)
            drarinexAPIClient.setApiBaseUrl(value)
        }
    override val password : String
        get() = preferences.password

    val frostAccessToken : String?
        get() = preferences.frostAccessToken

    /**
     * The Frost token is set through a function, not a property setter, and its getter is not part
     * of AppSettings.
     */
    override fun setFrostAccessToken(token: String?) {
        preferences.setFrostAccessToken(token)
        frostAPIRequestInterceptor.setAccessToken(token)
    }

    override var lastSyncTime : Long
        get() = preferences.lastSyncTime
        set(value) {
            preferences.lastSyncTime = value
        }

    override val userId : String
        get() = preferences.userId

    val frostApiBaseUrl : String
        get() = preferences.frostApiBaseUrl

    override fun setFrostApiBaseUrl(value: String) {
        preferences.setFrostApiBaseUrl(value)
        frostAPIClient.setApiBaseUrl(value)
    }

    val hubApiBaseUrl : String
        get() = preferences.hubApiBaseUrl

    override fun setHubApiBaseUrl(value: String) {
        preferences.setHubApiBaseUrl(value)
        hubAPIClient.setApiBaseUrl(value)
    }

    override var autoSyncEnabled : Boolean
        get() = preferences.autoSyncEnabled
        set(value) {
            preferences.autoSyncEnabled = value
        }

    override val isHighQuality: Boolean
        get() = preferences.isHighQuality

    override val isFastMode: Boolean
        get() = preferences.isFastMode

    override val isLowBandwidth: Boolean
        get() = preferences.isLowBandwidth

    override val initialGridView: Boolean
        get() = preferences.initialGridView

    override val isClipEnabled: Boolean
        get() = preferences.isClipEnabled

    override val isHdStreaming: Boolean
        get() = preferences.isHdStreaming

    override val showHints: Boolean
        get() = preferences.showHints

    override val isAudioEnabled: Boolean
        get() = preferences.isAudioEnabled

    override val isPhotoMode: Boolean
        get() = preferences.isPhotoMode

    override val isLocationEnabled: Boolean
        get() = preferences.isLocationEnabled

    override val isNotificationEnabled: Boolean
        get() = preferences.isNotificationEnabled

    override var syncEnabled: Boolean
        get() = preferences.syncEnabled
        set(value) {
            preferences.syncEnabled = value
        }

    override val isSyncPending: Boolean
        get() = preferences.isSyncPending

    val wihHubBaseUrl: String
        get() = preferences.wihHubBaseUrl

    override fun setWihHubBaseUrl(value: String) {
        preferences.setWihHubBaseUrl(value)
        drarinexAPIClient.setWihHubApiBaseUrl(value)
    }

    override var isOnboardingComplete: Boolean
        get() = preferences.isOnboardingComplete
        set(value) {
            preferences.isOnboardingComplete = value
        }

    /**
     * These setters only persist the flag; no client or interceptor is told of the change.
     */
    override fun setLocationEnabled(enabled: Boolean) = preferences.setLocationEnabled(enabled)

    override fun setNotificationEnabled(enabled: Boolean) = preferences.setNotificationEnabled(enabled)

    override fun setSoundEnabled(enabled: Boolean) = preferences.setSoundEnabled(enabled)

    override fun setAudioEnabled(enabled: Boolean) = preferences.setAudioEnabled(enabled)

    override fun setCameraShareEnabled(enabled: Boolean) = preferences.setCameraShareEnabled(enabled)

    override fun setIsPhotoMode(isPhotoMode: Boolean) = preferences.setIsPhotoMode(isPhotoMode)

    override fun setHdStreaming(enabled: Boolean) = preferences.setHdStreaming(enabled)

    override fun setHints(enabled: Boolean) = preferences.setHints(enabled)

    override fun setFastMode(enabled: Boolean) = preferences.setFastMode(enabled)

    override fun setHighQuality(enabled: Boolean) = preferences.setHighQuality(enabled)

    override fun setClipEnabled(enabled: Boolean) = preferences.setClipEnabled(enabled)

    override fun setLowBandwidth(enabled: Boolean) = preferences.setLowBandwidth(enabled)

    override fun setMotionAlertsEnabled(enabled: Boolean) = preferences.setMotionAlertsEnabled(enabled)

    override fun setGridView(enabled: Boolean) = preferences.setGridView(enabled)
}
