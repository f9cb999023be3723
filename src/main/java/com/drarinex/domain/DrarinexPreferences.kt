package com.drarinex.domain

/**
 * The app's stored settings and session values (server urls, tokens, account, live-view and debug
 * flags, widget to alarm mapping). com.drarinex.data.DrarinexPreferencesImpl keeps them in the
 * default SharedPreferences.
 */
interface DrarinexPreferences {
    fun setOnvifLiveView(value: Boolean)
    /**
     * Resets the session and setting values to their defaults; server urls, account id, email and
     * debug mode are kept.
     */
    fun clear()
    fun clearTempCameraPasswords(cameraId: String)
    /**
     * Reloads cached values from storage; the SharedPreferences implementation reads every value
     * fresh, so it has nothing to reload.
     */
    fun refresh() {}
    val firmwareServerUrl: String?
    val isDebugMode: Boolean
    val isWinhubLiveView: Boolean
    val isFoscamLiveView: Boolean
    val isOnvifLiveView: Boolean
    var password: String?
    val privateKey: String?
    var serverUrl: String
    var frostServerUrl: String
    var nvrServerUrl: String
    var winHubServerUrl: String
    /** Where the app diagnosis report is uploaded; troubleshoot_slack_endpoint until set. */
    var troubleshootUploadUrl: String
    /** The service that answers this device's public address; public_ip_lookup_link until set. */
    var publicIpLookupUrl: String
    var apiVersion: String?
    val previewApiVersion: String?
    var accountId: String?
    var email: String?
    val wifiPassword: String?
    var accessToken: String?
    var frostAccessToken: String?
    var gcmToken: String?
    /** This installation's id, which device registration sends; the device list marks this device by it. */
    val deviceId: String
    var isNeedToCheckOverdue: Boolean
    val isAskedForAudioPermission: Boolean
    val isDisplayLiveViewInfo: Boolean
    val isSimultaneousLiveview: Boolean
    val isShowGeofence: Boolean
    val isShowMotionEventsOnly: Boolean
    val isShowHomeAlarmUpdate: Boolean
    val isDrarinexHubLiveEnabled: Boolean
    val isEzlinkSupport: Boolean
    val hardwareDecode: Boolean
    var pastDueCheckTime: Long
    var isNewPasswordRequired: Boolean
    val isGpsConnected: Boolean
    var canCreateAlarm: Boolean
    val isNewAlertExist: Boolean
    val isMultiLiveView: Boolean
    val alarmSleepTime: Int
    /** Last snapshot time of each camera serial. */
    val snapshotTimestamps: HashMap<String, Long>?
    fun saveSnapshotTimestamps()
    val hubLiveViewDelay: Long
    val isPrepareWinHubLiveViewOnLaunch: Boolean
    val isMonitorPerimeter: Boolean
    var lastTimeCheckUpdate: Long
    /** App widget id to the id of the alarm the widget shows. */
    val widgetAlarmMap: HashMap<Int, String>
    val fakeOneFrameEvents: Boolean

    fun setNewAlertExist(value: Boolean)
    /** Drops the widget mappings whose widget id is not in widgetIds. */
    fun retainWidgetAlarms(widgetIds: MutableList<Int>)
    /** Ids of the widgets that show the given alarm. */
    fun getAlarmIds(alarmId: String): MutableList<Int>
    fun setShowMotionEventsOnly(value: Boolean)
    fun setShowHomeAlarmUpdate(value: Boolean)
    fun setMonitorPerimeter(value: Boolean)
    fun setHubLiveViewDelay(value: Long)
    fun setFakeOneFrameEvents(value: Boolean)
    fun setPrepareWinHubLiveViewOnLaunch(value: Boolean)
    fun setDisplayLiveViewInfo(value: Boolean)
    fun setDrarinexHubLiveEnabled(value: Boolean)
    fun setTryPreviewFirst(value: Boolean)
    fun setShowGeofence(value: Boolean)
    fun setAskedForAudioPermission(value: Boolean)
    fun setSimultaneousLiveview(value: Boolean)
    fun setMultiLiveView(value: Boolean)
    fun setWinhubLiveView(value: Boolean)
    fun setFoscamLiveView(value: Boolean)
    fun setHardwareDecode(value: Boolean)
    fun setWidgetAlarmMap(map: HashMap<Int, String>)
    fun setEzlinkSupport(value: Boolean)
    fun setScreenWidth(value: Int)
    fun setScreenHeight(value: Int)
    fun setPrivateKey(value: String?)
    fun setGpsConnected(value: Boolean)
    fun setDebugMode(value: Boolean)
    fun setWifiPassword(wifiPassword: String)

    // Session, sync and view settings that AppSettings passes through.
    var isSessionActive: Boolean
    var lastSyncTime: Long
    var autoSyncEnabled: Boolean
    var syncEnabled: Boolean
    val isSyncPending: Boolean
    var isOnboardingComplete: Boolean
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
    /** Whether the app shows notifications for pushes and background work. */
    val isNotificationEnabled: Boolean
    var isBasicDashboardView: Boolean
    var isProfileUpdated: Boolean
    var isDebugToolsEnabled: Boolean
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
}
