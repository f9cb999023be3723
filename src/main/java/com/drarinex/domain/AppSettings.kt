package com.drarinex.domain

/**
 * The signed-in session and app settings. Setting a token, the API version or a base url also
 * moves the network clients to it (see com.drarinex.drarinex.AppSettingsImpl); the values are kept
 * in DrarinexPreferences.
 */
interface AppSettings {
    var isSessionActive: Boolean
    /** The signed-in user's login (email). */
    var username: String?
    var apiVersion: String?
    var emailAddress: String?
    var drarinexAccessToken: String?
    /** Base url of the Drarinex API. */
    var baseUrl: String
    var password: String?
    fun setFrostAccessToken(token: String?)
    var lastSyncTime: Long
    val userId: String
    fun setFrostApiBaseUrl(value: String)
    fun setHubApiBaseUrl(value: String)
    var autoSyncEnabled: Boolean
    val isHighQuality: Boolean
    val isFastMode: Boolean
    val isLowBandwidth: Boolean
    val initialGridView: Boolean
    val isClipEnabled: Boolean
    val isHdStreaming: Boolean
    val showHints: Boolean
    val isAudioEnabled: Boolean
    val isPhotoMode: Boolean
    val isLocationEnabled: Boolean
    val isNotificationEnabled: Boolean
    var syncEnabled: Boolean
    val isSyncPending: Boolean
    fun setWihHubBaseUrl(value: String)
    var isOnboardingComplete: Boolean
    fun setLocationEnabled(enabled: Boolean)
    fun setNotificationEnabled(enabled: Boolean)
    fun setSoundEnabled(enabled: Boolean)
    fun setAudioEnabled(enabled: Boolean)
    fun setCameraShareEnabled(enabled: Boolean)
    fun setIsPhotoMode(isPhotoMode: Boolean)
    fun setHdStreaming(enabled: Boolean)
    fun setHints(enabled: Boolean)
    fun setFastMode(enabled: Boolean)
    fun setHighQuality(enabled: Boolean)
    fun setClipEnabled(enabled: Boolean)
    fun setLowBandwidth(enabled: Boolean)
    fun setMotionAlertsEnabled(enabled: Boolean)
    fun setGridView(enabled: Boolean)

    /** The server asks for a new password before the app may be used. */
    var isNewPasswordRequired: Boolean
    /** Firebase registration token of this device. */
    val gcmToken: String?
    /** Where the developer settings read the mobile app config (the environments' endpoints). */
    val mobileConfigUrl: String
    var basicDashboardViewEnabled: Boolean
    var hardwareDecodeLiveViewEnabled: Boolean
    var streamingLogEnabled: Boolean

    // Developer settings (debug settings screen).
    val isDebugMode: Boolean
    fun setDebugMode(enabled: Boolean)
    fun setDebugToolsEnabled(enabled: Boolean)
    fun setProfileUpdated(updated: Boolean)
    val isMonitorAlarmPresence: Boolean
    fun setMonitorAlarmPresence(enabled: Boolean)
    val isHubLiveEnabled: Boolean
    fun setHubLiveEnabled(enabled: Boolean)
    val isFoscamEnabled: Boolean
    fun setFoscamEnabled(enabled: Boolean)
    val isWinhubEnabled: Boolean
    fun setWinhubEnabled(enabled: Boolean)
    val isMultiWinhubEnabled: Boolean
    fun setMultiWinhubEnabled(enabled: Boolean)
    val isOnvifEnabled: Boolean
    fun setOnvifEnabled(enabled: Boolean)
    val isEzlinkSetupSupport: Boolean
    fun setEzlinkSetupSupport(enabled: Boolean)
    val isShowMotion: Boolean
    fun setShowMotion(enabled: Boolean)
    val isOneFrameEvent: Boolean
    fun setOneFrameEvent(enabled: Boolean)
    val isShowAlarmUpdate: Boolean
    fun setShowAlarmUpdate(enabled: Boolean)
    val hubLiveViewDelayMs: Long
    fun setHubLiveViewDelayMs(delayMs: Long)
}
