/*
 * Stores the app's settings in DrarinexPreferences and copies the network values into the request
 * interceptors and API clients. When it is built, it reads the stored tokens, API version and URLs
 * once and pushes them out. After that, only the setters in this class keep the clients in step
 * with storage. No getter caches anything: each one reads preferences again on every call. Most
 * setters are plain pass-throughs to preferences and leave the network clients alone.
 */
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
    init {
        // Push the stored tokens, API version and base URLs into the network clients
        ErrorParser.setFrostUrl(frostApiBaseUrl)

        // The stored token goes in as is, so when no Frost token is saved the interceptor receives
        // null.
        frostAPIRequestInterceptor.setAccessToken(frostAccessToken)
        drarinexAPIRequestInterceptor.setAccessToken(drarinexAccessToken)
        // The fallback default is only handed to the interceptor and never written back, so
        // apiVersion still reads null after construction when nothing was stored.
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
    /**
     * username and emailAddress read and write the same preferences.email value, so setting either
     * one changes both.
     */
    override var username : String?
        get() = preferences.email
        set(value) {
            preferences.email = value
        }
    override var apiVersion : String?
        get() = preferences.apiVersion
        set(value) {
            preferences.apiVersion = value
            // A null version is saved but not forwarded. For example, setting "2" and then null
            // leaves preferences at null while the interceptor keeps sending "2" until the next
            // non-null value.
            if (value != null) {
                drarinexAPIRequestInterceptor.setApiVersion(value)
            }
        }
    /**
     * This shares its storage with username.
     */
    override var emailAddress : String?
        get() = preferences.email
        set(value) {
            preferences.email = value
        }
    override var drarinexAccessToken : String?
        get() = preferences.accessToken
        set(value) {
            preferences.accessToken = value
            // Unlike apiVersion, a null token is forwarded to the interceptor as well as stored.
            drarinexAPIRequestInterceptor.setAccessToken(value)
        }
    override var baseUrl : String
        get() = preferences.serverUrl
        set(value) {
            // The value is stored under serverUrl and then fed to the same two clients, in the
            // same order, as in init.
            preferences.serverUrl = value
            manifestSyncClient.setApiBaseUrl(value)
            drarinexAPIClient.setApiBaseUrl(value)
        }
    override var password : String?
        get() = preferences.password
        set(value) {
            preferences.password = value
        }

    /**
     * This is read-only here; writes go through setFrostAccessToken, which also updates the Frost
     * interceptor.
     */
    val frostAccessToken : String?
        get() = preferences.frostAccessToken

    override fun setFrostAccessToken(token: String?) {
        preferences.frostAccessToken = token
        frostAPIRequestInterceptor.setAccessToken(token)
    }

    override var lastSyncTime : Long
        get() = preferences.lastSyncTime
        set(value) {
            preferences.lastSyncTime = value
        }

    /**
     * A missing account id comes back as an empty string rather than null, so callers cannot tell
     * "not stored" apart from "stored empty".
     */
    override val userId : String
        get() = preferences.accountId ?: ""

    /**
     * Writes to this value go through setFrostApiBaseUrl, which keeps frostAPIClient in step.
     */
    val frostApiBaseUrl : String
        get() = preferences.frostServerUrl

    override fun setFrostApiBaseUrl(value: String) {
        preferences.frostServerUrl = value
        frostAPIClient.setApiBaseUrl(value)
    }

    /**
     * The hub URL lives under the nvrServerUrl key in preferences.
     */
    val hubApiBaseUrl : String
        get() = preferences.nvrServerUrl

    override fun setHubApiBaseUrl(value: String) {
        // Only hubAPIClient gets this URL; the WIH hub URL is handled separately by
        // setWihHubBaseUrl.
        preferences.nvrServerUrl = value
        hubAPIClient.setApiBaseUrl(value)
    }

    /**
     * autoSyncEnabled and syncEnabled are backed by separate preferences, so changing one does not
     * change the other.
     */
    override var autoSyncEnabled : Boolean
        get() = preferences.autoSyncEnabled
        set(value) {
            preferences.autoSyncEnabled = value
        }

    /**
     * This and the read-only flags below are written only through the matching setX methods
     * further down, which touch preferences alone.
     */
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

    /**
     * This is read from the winHubServerUrl key, and setWihHubBaseUrl writes to the same key.
     */
    val wihHubBaseUrl: String
        get() = preferences.winHubServerUrl

    override fun setWihHubBaseUrl(value: String) {
        preferences.winHubServerUrl = value
        // The WIH URL goes to drarinexAPIClient, matching what init does at startup.
        drarinexAPIClient.setWihHubApiBaseUrl(value)
    }

    override var isOnboardingComplete: Boolean
        get() = preferences.isOnboardingComplete
        set(value) {
            preferences.isOnboardingComplete = value
        }

    /**
     * This one-line setter and the others like it only write to preferences; no interceptor or
     * client is told of the change.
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

    override var isNewPasswordRequired: Boolean
        get() = preferences.isNewPasswordRequired
        set(value) {
            preferences.isNewPasswordRequired = value
        }

    override val gcmToken: String?
        get() = preferences.gcmToken

    override val mobileConfigUrl: String
        get() = preferences.mobileConfigUrl

    /**
     * The property name differs from the key it uses, isBasicDashboardView, which is used for both
     * read and write.
     */
    override var basicDashboardViewEnabled: Boolean
        get() = preferences.isBasicDashboardView
        set(value) {
            preferences.isBasicDashboardView = value
        }

    /**
     * The setter calls preferences.setHardwareDecode rather than assigning a property.
     */
    override var hardwareDecodeLiveViewEnabled: Boolean
        get() = preferences.hardwareDecode
        set(value) = preferences.setHardwareDecode(value)

    /**
     * The streaming log is the connection info shown over the live view.
     */
    override var streamingLogEnabled: Boolean
        get() = preferences.isDisplayLiveViewInfo
        set(value) = preferences.setDisplayLiveViewInfo(value)

    override val isDebugMode: Boolean
        get() = preferences.isDebugMode

    override fun setDebugMode(enabled: Boolean) = preferences.setDebugMode(enabled)

    /**
     * This class offers no getter for this flag; it is only written here.
     */
    override fun setDebugToolsEnabled(enabled: Boolean) {
        preferences.isDebugToolsEnabled = enabled
    }

    /**
     * This class offers no getter for this flag; it is only written here.
     */
    override fun setProfileUpdated(updated: Boolean) {
        preferences.isProfileUpdated = updated
    }

    /**
     * Presence of the alarms is monitored from this device when the perimeter is monitored.
     */
    override val isMonitorAlarmPresence: Boolean
        get() = preferences.isMonitorPerimeter

    override fun setMonitorAlarmPresence(enabled: Boolean) = preferences.setMonitorPerimeter(enabled)

    override val isHubLiveEnabled: Boolean
        get() = preferences.isDrarinexHubLiveEnabled

    override fun setHubLiveEnabled(enabled: Boolean) = preferences.setDrarinexHubLiveEnabled(enabled)

    override val isFoscamEnabled: Boolean
        get() = preferences.isFoscamLiveView

    override fun setFoscamEnabled(enabled: Boolean) = preferences.setFoscamLiveView(enabled)

    override val isWinhubEnabled: Boolean
        get() = preferences.isWinhubLiveView

    override fun setWinhubEnabled(enabled: Boolean) = preferences.setWinhubLiveView(enabled)

    override val isMultiWinhubEnabled: Boolean
        get() = preferences.isMultiLiveView

    override fun setMultiWinhubEnabled(enabled: Boolean) = preferences.setMultiLiveView(enabled)

    override val isOnvifEnabled: Boolean
        get() = preferences.isOnvifLiveView

    override fun setOnvifEnabled(enabled: Boolean) = preferences.setOnvifLiveView(enabled)

    override val isEzlinkSetupSupport: Boolean
        get() = preferences.isEzlinkSupport

    override fun setEzlinkSetupSupport(enabled: Boolean) = preferences.setEzlinkSupport(enabled)

    override val isShowMotion: Boolean
        get() = preferences.isShowMotionEventsOnly

    override fun setShowMotion(enabled: Boolean) = preferences.setShowMotionEventsOnly(enabled)

    /**
     * The value is read from fakeOneFrameEvents, and setOneFrameEvent writes to that same key.
     */
    override val isOneFrameEvent: Boolean
        get() = preferences.fakeOneFrameEvents

    override fun setOneFrameEvent(enabled: Boolean) = preferences.setFakeOneFrameEvents(enabled)

    override val isShowAlarmUpdate: Boolean
        get() = preferences.isShowHomeAlarmUpdate

    override fun setShowAlarmUpdate(enabled: Boolean) = preferences.setShowHomeAlarmUpdate(enabled)

    /**
     * The Long passes through unchanged in both directions, so preferences holds the same unit the
     * caller uses.
     */
    override val hubLiveViewDelayMs: Long
        get() = preferences.hubLiveViewDelay

    override fun setHubLiveViewDelayMs(delayMs: Long) = preferences.setHubLiveViewDelay(delayMs)
}
