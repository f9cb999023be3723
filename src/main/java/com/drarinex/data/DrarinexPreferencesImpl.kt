/*
 * Stores the app's settings, session tokens and feature flags in the default SharedPreferences of
 * the given Context, implementing DrarinexPreferences as a thin key-value layer. This class keeps
 * no state beyond its constructor arguments. Most getters read one key straight from the
 * preferences with a hard-coded default, and each setter writes one key through the androidx edit
 * extension. Server addresses fall back to NetEnvironmentInterface or string resources when their
 * keys are unset. Map-valued settings are flattened into space-separated "key:value" strings by
 * private format and parse helpers, and clear() resets a fixed subset of keys to the values their
 * getters use as defaults.
 */
package com.drarinex.data

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.content.edit
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.Installation
import com.drarinex.net.NetEnvironmentInterface

/**
 * context supplies both the default preferences and the string resources used as URL fallbacks;
 * netEnvironment supplies the server URL and API-version defaults used while the matching keys are
 * unset.
 */
class DrarinexPreferencesImpl(private val context: Context, private val netEnvironment: NetEnvironmentInterface): DrarinexPreferences {
    override fun setOnvifLiveView(value: Boolean) {
        // The key is shared with isOnvifLiveView and clear(). edit {} with its default commit =
        // false calls apply(), so later reads in this process see the value at once while the disk
        // write happens in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("onvifLiveView", value) }
    }
    /**
     * Every reset happens inside one edit block, so all of them are applied together. Keys not
     * listed here keep their values across clear(), including accountId, email, serverUrl and the
     * other server URLs, debugMode, lastTimeCheckUpdate, widgetAlarmMap and the sync and
     * onboarding flags.
     */
    override fun clear() {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            // putString with null removes the key. After that the token getters return null again,
            // and password and privateKey fall back to their empty-string defaults.
            putString("accessToken", null)
            putString("frostAccessToken", null)
            putString("gcmToken", null)
            putBoolean("showGeofence", false)
            putBoolean("showHomeAlarmUpdate", false)
            putBoolean("showMotionEventsOnly", false)
            putBoolean("PREF_FAKE_ONE_FRAME_EVENTS", false)

            // 6000 equals the hubLiveViewDelay getter default. Likewise, 60 * 60 * 1000 =
            // 3,600,000 below equals the alarmSleepTime getter default.
            putLong("PREF_HUB_LIVE_VIEW_DELAY", 6000)
            // Formatting null produces a string with no entries, the same result as an empty map.
            // This wipes the stored snapshot timestamps and temporary camera passwords.
            putString("snapshotsTimestamp", formatSnapshotTimestamps(null))
            putString("tempCameraPasswordSerialStr", formatCameraPasswords(null))
            putInt("alarmSleepTime", 60 * 60 * 1000)
            putBoolean("hardwareDecode", true)
            putString("wifiPassword", null)
            putBoolean("canCreateAlarm", false)
            putBoolean("displayLiveViewInfo", false)
            putBoolean("simultaneousLiveview", true)
            putBoolean("needToCheckOverdue", true)
            putBoolean("askedForAudioPermission", false)
            putBoolean("newAlertExist", false)
            putInt("screenWidth", 0)
            putInt("screenHeight", 0)
            putLong("pastDueCheckTime", 0)
            putBoolean("newPasswordRequired", false)
            putString("password", null)
            putString("privateKey", null)
            putBoolean("prepareWinHubLiveViewOnLaunch", true)

            // All four live-view toggles return to true, which is the default of each of their
            // getters.
            putBoolean("foscamLiveView", true)
            putBoolean("winhubLiveView", true)
            putBoolean("multiLiveView", true)
            putBoolean("onvifLiveView", true)
        }
    }
    // Resets the stored temporary camera passwords to an empty map
    override fun clearTempCameraPasswords(cameraId: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("tempCameraPasswordSerialStr", formatCameraPasswords(HashMap()))
        }
    }
    /**
     * The default argument is evaluated on every read, even when the key is stored. The
     * environment's firmware URL is returned only when the key is absent.
     */
    override val firmwareServerUrl: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("firmwareServerUrl", netEnvironment.firmwareServerUrl())
    override val isDebugMode: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("debugMode", false)
    override val isWinhubLiveView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("winhubLiveView", true)
    override val isFoscamLiveView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("foscamLiveView", true)
    override val isOnvifLiveView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("onvifLiveView", true)
    /**
     * Defaults to an empty string rather than null, unlike the token properties. Assigning null
     * removes the key, so the next read returns that default.
     */
    override var password: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("password", "")
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("password", value) } }
    override val privateKey: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("privateKey", "")
    override var serverUrl: String
        get() {
            // netEnvironment.serverUrl() is called on every read as the getString default. The
            // elvis below turns a null result into the same environment value, so the property can
            // keep its non-null String type.
            val url = PreferenceManager.getDefaultSharedPreferences(context).getString("serverUrl", netEnvironment.serverUrl())
            return url ?: netEnvironment.serverUrl()
        }
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("serverUrl", value) } }
    override var frostServerUrl: String
        get() {
            // An unset key falls back to the frost host from netEnvironment with an https scheme
            // prepended. A stored value is returned verbatim, without that prefix.
            val url = PreferenceManager.getDefaultSharedPreferences(context).getString("frostServerUrl", "https://${netEnvironment.frostServerHost()}")
            return url ?: "https://${netEnvironment.frostServerHost()}"
        }
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("frostServerUrl", value) } }
    override var nvrServerUrl: String
        get() {
            val url = PreferenceManager.getDefaultSharedPreferences(context).getString("nvrServerUrl", netEnvironment.nvrServerUrl())
            return url ?: netEnvironment.nvrServerUrl()
        }
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("nvrServerUrl", value) } }
    override var winHubServerUrl: String
        get() {
            val url = PreferenceManager.getDefaultSharedPreferences(context).getString("winHubServerUrl", netEnvironment.winHubServerUrl())
            return url ?: netEnvironment.winHubServerUrl()
        }
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("winHubServerUrl", value) } }
    /**
     * Passing null as the default makes getString return null only for an unset key. Only then
     * does the elvis look up the string resource.
     */
    override var troubleshootUploadUrl: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("troubleshootUploadUrl", null)
            ?: context.getString(R.string.troubleshoot_slack_endpoint)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("troubleshootUploadUrl", value) } }
    override var publicIpLookupUrl: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("publicIpLookupUrl", null)
            ?: context.getString(R.string.public_ip_lookup_link)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("publicIpLookupUrl", value) } }
    override var mobileConfigUrl: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("mobileConfigUrl", null)
            ?: context.getString(R.string.debug_mobile_config_url)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("mobileConfigUrl", value) } }
    /**
     * With no stored value, builds the store listing address for this app from
     * context.packageName.
     */
    override var storePageUrl: String
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("storePageUrl", null)
            ?: "https://play.google.com/store/apps/details?id=" + context.packageName + "&hl=it"
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("storePageUrl", value) } }
    /**
     * Assigning null removes the key, after which reads return netEnvironment.apiVersion() again.
     */
    override var apiVersion: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("apiVersion", netEnvironment.apiVersion())
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("apiVersion", value) } }
    /**
     * Read-only here. It is backed only by the environment default unless the key is written
     * elsewhere.
     */
    override val previewApiVersion: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("previewApiVersion", netEnvironment.previewApiVersion())
    override var accountId: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("accountId", null)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("accountId", value) } }
    override var email: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("email", null)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("email", value?.toLowerCase()) } }
    override val wifiPassword: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("wifiPassword", null)
    override var accessToken: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("accessToken", null)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("accessToken", value) } }
    override var frostAccessToken: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString("frostAccessToken", null)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("frostAccessToken", value) } }
    /**
     * Comes from Installation rather than from these preferences, so clear() leaves it unchanged.
     */
    override val deviceId: String
        get() = Installation.getInstallationId(context)
    override var gcmToken: String?
        get() {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("gcmToken", null)
        }
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putString("gcmToken", value) } }
    /**
     * Defaults to true, and clear() writes true. Both a fresh install and a cleared session
     * therefore report that the overdue check is needed.
     */
    override var isNeedToCheckOverdue: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("needToCheckOverdue", true)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("needToCheckOverdue", value) } }
    override val isAskedForAudioPermission: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("askedForAudioPermission", false)
    override val isDisplayLiveViewInfo: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("displayLiveViewInfo", false)
    override val isSimultaneousLiveview: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("simultaneousLiveview", true)
    override val isShowGeofence: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showGeofence", false)
    override val isShowMotionEventsOnly: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showMotionEventsOnly", false)
    override val isShowHomeAlarmUpdate: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showHomeAlarmUpdate", false)
    override val isDrarinexHubLiveEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("drarinexHubLiveEnabled", true)
    override val isEzlinkSupport: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ezlinkSupport", true)
    override val hardwareDecode: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hardwareDecode", true)
    /**
     * clear() sets this back to 0, which is also the default when the key was never written.
     */
    override var pastDueCheckTime: Long
        get() = PreferenceManager.getDefaultSharedPreferences(context).getLong("pastDueCheckTime", 0)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("pastDueCheckTime", value) } }
    override var isNewPasswordRequired: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("newPasswordRequired", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("newPasswordRequired", value) } }
    override val isGpsConnected: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gpsConnected", false)
    override var canCreateAlarm: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("canCreateAlarm", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("canCreateAlarm", value) } }
    override val isNewAlertExist: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("newAlertExist", false)
    override val isMultiLiveView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("multiLiveView", true)
    /**
     * Stored as an Int. The default of 3,600,000 (60 * 60 * 1000) is the same value clear()
     * writes.
     */
    override val alarmSleepTime: Int
        get() = PreferenceManager.getDefaultSharedPreferences(context).getInt("alarmSleepTime", 60 * 60 * 1000).toInt()
    override val snapshotTimestamps: HashMap<String, Long>? = null
    override fun saveSnapshotTimestamps() {
        // Serializes snapshotTimestamps as "serial:timestamp " pairs under the same key that
        // clear() resets.
        PreferenceManager.getDefaultSharedPreferences(context).edit { putString("snapshotsTimestamp", formatSnapshotTimestamps(snapshotTimestamps)) }
    }
    /**
     * Stored as a Long under a PREF_-prefixed key written by setHubLiveViewDelay and clear(). It
     * defaults to 6000.
     */
    override val hubLiveViewDelay: Long
        get() = PreferenceManager.getDefaultSharedPreferences(context).getLong("PREF_HUB_LIVE_VIEW_DELAY", 6000)
    override val isPrepareWinHubLiveViewOnLaunch: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prepareWinHubLiveViewOnLaunch", true)
    override val isMonitorPerimeter: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("monitorPerimeter", true)
    /**
     * Not touched by clear(), unlike pastDueCheckTime, so this value survives a reset.
     */
    override var lastTimeCheckUpdate: Long
        get() = PreferenceManager.getDefaultSharedPreferences(context).getLong("lastTimeCheckUpdate", 0)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("lastTimeCheckUpdate", value) } }
    /**
     * Parsed anew on every read, so the HashMap returned is a detached copy. Changes to it persist
     * only once they are passed to setWidgetAlarmMap, as retainWidgetAlarms does.
     */
    override val widgetAlarmMap: HashMap<Int, String>
        get() {
            // An unset key reads as an empty string, which parseWidgetAlarmMap turns into an empty
            // map.
            val alarmMapString = PreferenceManager.getDefaultSharedPreferences(context).getString("widgetAlarmMap", "")
            return parseWidgetAlarmMap(alarmMapString)
        }
    override val fakeOneFrameEvents: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_FAKE_ONE_FRAME_EVENTS", false)

    override fun setNewAlertExist(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("newAlertExist", value) }
    }
    /**
     * Drops every widget entry whose id is not in widgetIds, then writes the remainder back.
     * Example: stored "1:a 2:b " with widgetIds [2] leaves {2=b}, which is saved as "2:b ". An
     * empty widgetIds empties the map.
     */
    override fun retainWidgetAlarms(widgetIds: MutableList<Int>) {
        val alarmMap = widgetAlarmMap
        // Removing through the iterator avoids a ConcurrentModificationException while the entries
        // are being walked.
        val iterator = alarmMap.entries.iterator()
        while(iterator.hasNext()) {
            val entry = iterator.next()
            if(!widgetIds.contains(entry.key)) {
                iterator.remove()
            }
        }
        // Required because widgetAlarmMap returned a copy. Without this write the removals would
        // be lost.
        setWidgetAlarmMap(alarmMap)
    }
    /**
     * Reverse lookup that returns every widget id mapped to alarmId. Example: {1=a, 2=a, 3=b} with
     * "a" gives [1, 2], in HashMap iteration order. An empty alarmId returns an empty list without
     * reading the preferences.
     */
    override fun getAlarmIds(alarmId: String): MutableList<Int> {
        val result = mutableListOf<Int>()
        if(!TextUtils.isEmpty(alarmId)) {
            val alarmMap = widgetAlarmMap
            for(entry in alarmMap) {
                if(alarmId == entry.value) {
                    result.add(entry.key)
                }
            }
        }
        return result
    }
    override fun setShowMotionEventsOnly(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("showMotionEventsOnly", value) }
    }
    override fun setShowHomeAlarmUpdate(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("showHomeAlarmUpdate", value) }
    }
    override fun setMonitorPerimeter(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("monitorPerimeter", value) }
    }
    override fun setHubLiveViewDelay(value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("PREF_HUB_LIVE_VIEW_DELAY", value) }
    }
    override fun setFakeOneFrameEvents(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("PREF_FAKE_ONE_FRAME_EVENTS", value) }
    }
    override fun setPrepareWinHubLiveViewOnLaunch(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("prepareWinHubLiveViewOnLaunch", value) }
    }
    override fun setDisplayLiveViewInfo(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("displayLiveViewInfo", value) }
    }
    override fun setDrarinexHubLiveEnabled(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("drarinexHubLiveEnabled", value) }
    }
    override fun setTryPreviewFirst(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("tryPreviewFirst", value) }
    }
    override fun setShowGeofence(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("showGeofence", value) }
    }
    override fun setAskedForAudioPermission(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("askedForAudioPermission", value) }
    }
    override fun setSimultaneousLiveview(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("simultaneousLiveview", value) }
    }
    override fun setMultiLiveView(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("multiLiveView", value) }
    }
    override fun setWinhubLiveView(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("winhubLiveView", value) }
    }
    override fun setFoscamLiveView(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("foscamLiveView", value) }
    }
    override fun setHardwareDecode(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("hardwareDecode", value) }
    }
    /**
     * Replaces the whole stored map, so any widget absent from map loses its alarm link after this
     * call.
     */
    override fun setWidgetAlarmMap(map: HashMap<Int, String>) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putString("widgetAlarmMap", formatWidgetAlarmMap(map)) }
    }
    override fun setEzlinkSupport(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("ezlinkSupport", value) }
    }
    override fun setScreenWidth(value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putInt("screenWidth", value) }
    }
    override fun setScreenHeight(value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putInt("screenHeight", value) }
    }
    override fun setPrivateKey(value: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putString("privateKey", value) }
    }
    override fun setGpsConnected(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("gpsConnected", value) }
    }
    override fun setDebugMode(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("debugMode", value) }
    }
    override fun setWifiPassword(wifiPassword: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putString("wifiPassword", wifiPassword) }
    }
    /**
     * The session, sync and onboarding keys below are not part of clear(), so each keeps its value
     * across a reset.
     */
    override var isSessionActive: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sessionActive", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("sessionActive", value) } }
    override var lastSyncTime: Long
        get() = PreferenceManager.getDefaultSharedPreferences(context).getLong("lastSyncTime", 0)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("lastSyncTime", value) } }
    override var autoSyncEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoSyncEnabled", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("autoSyncEnabled", value) } }
    override var syncEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("syncEnabled", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("syncEnabled", value) } }
    override val isSyncPending: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("syncPending", false)
    override var isOnboardingComplete: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("onboardingComplete", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("onboardingComplete", value) } }
    override val isHighQuality: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("highQuality", false)
    override val isFastMode: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fastMode", false)
    override val isLowBandwidth: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lowBandwidth", false)
    /**
     * Reads the "gridView" key that setGridView writes. Likewise, showHints is written by setHints
     * and photoMode by setIsPhotoMode.
     */
    override val initialGridView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gridView", false)
    override val isClipEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clipEnabled", false)
    override val isHdStreaming: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hdStreaming", false)
    override val showHints: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showHints", false)
    override val isAudioEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("audioEnabled", false)
    override val isPhotoMode: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("photoMode", false)
    override val isLocationEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("locationEnabled", false)
    /**
     * Unlike the other toggles in this group, this one defaults to true when it has never been
     * set.
     */
    override val isNotificationEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationEnabled", true)
    override var isBasicDashboardView: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("basicDashboardView", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("basicDashboardView", value) } }
    override var isProfileUpdated: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("profileUpdated", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("profileUpdated", value) } }
    override var isDebugToolsEnabled: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("debugToolsEnabled", false)
        set(value) { PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("debugToolsEnabled", value) } }
    override fun setLocationEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("locationEnabled", enabled) }
    }
    override fun setNotificationEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("notificationEnabled", enabled) }
    }
    override fun setSoundEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("soundEnabled", enabled) }
    }
    override fun setAudioEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("audioEnabled", enabled) }
    }
    override fun setCameraShareEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("cameraShareEnabled", enabled) }
    }
    override fun setIsPhotoMode(isPhotoMode: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("photoMode", isPhotoMode) }
    }
    override fun setHdStreaming(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("hdStreaming", enabled) }
    }
    override fun setHints(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("showHints", enabled) }
    }
    override fun setFastMode(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("fastMode", enabled) }
    }
    override fun setHighQuality(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("highQuality", enabled) }
    }
    override fun setClipEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("clipEnabled", enabled) }
    }
    override fun setLowBandwidth(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("lowBandwidth", enabled) }
    }
    override fun setMotionAlertsEnabled(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("motionAlertsEnabled", enabled) }
    }
    override fun setGridView(enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit { putBoolean("gridView", enabled) }
    }
    /**
     * Each entry becomes "serial:timestamp " with a trailing space. Example: {cam1=1500} gives
     * "cam1:1500 ". Null or empty input gives no entries, and the entry order follows HashMap
     * iteration.
     */
    private fun formatSnapshotTimestamps(snapshotTimestamps: HashMap<String, Long>?): String {
        var result = StringBuilder()
        if(snapshotTimestamps != null) {
            for(entry in snapshotTimestamps.entries) {
                val serial = entry.key
                val timestamp = entry.value.toString()
                result.append(serial).append(":").append(timestamp).append(" ")
            }
        }
        return result.toString()
    }
    /**
     * Uses the same "key:value " layout as the other formatters. Null or an empty map yields no
     * entries, which is how clear() and clearTempCameraPasswords wipe the stored passwords.
     */
    private fun formatCameraPasswords(cameraPasswords: HashMap<String, String>?): String {
        var result = StringBuilder()
        if(cameraPasswords != null) {
            for(entry in cameraPasswords.entries) {
                val serial = entry.key
                val password = entry.value
                result.append(serial).append(":").append(password).append(" ")
            }
        }
        return result.toString()
    }
    /**
     * Inverse of formatWidgetAlarmMap. Example: "12:abc 7:def " splits on spaces, and
     * dropLastWhile removes the trailing empty piece, leaving ["12:abc", "7:def"]. Each piece then
     * splits on ":" into an id and an alarm, giving {12=abc, 7=def}.
     */
    private fun parseWidgetAlarmMap(alarmMapString: String?): HashMap<Int, String> {
        val result = HashMap<Int, String>()
        if(!TextUtils.isEmpty(alarmMapString)) {
            val pairs = alarmMapString!!.split(" ".toRegex()).dropLastWhile({it.isEmpty()}).toTypedArray()
            for(pair in pairs) {
                val alarm = pair.split(":".toRegex()).dropLastWhile({it.isEmpty()}).toTypedArray()
                // Some pieces have fewer than two fields and are skipped, such as "5:" (which
                // becomes ["5"]) or the empty pieces left by doubled spaces. Extra ":"-separated
                // fields are ignored, so "3:a:b" keeps only "a".
                if(alarm.size > 1) {
                    try {
                        // A non-numeric widget id throws NumberFormatException, and only that pair
                        // is skipped. If an id repeats, the value read last wins.
                        val widgetId = Integer.valueOf(alarm[0])
                        val alarmId = alarm[1]
                        result.put(widgetId, alarmId)
                    } catch(e: NumberFormatException) {
                    }
                }
            }
        }
        return result
    }
    /**
     * Writes "widgetId:alarmId " per entry with a trailing space, which is the form
     * parseWidgetAlarmMap splits. Example: {2=b} gives "2:b ", and null gives no entries.
     */
    private fun formatWidgetAlarmMap(widgetAlarmMap: HashMap<Int, String>?): String {
        val result = StringBuilder()
        if(widgetAlarmMap != null) {
            for(entry in widgetAlarmMap.entries) {
                val widgetId = entry.key.toString()
                val alarmId = entry.value
                result.append(widgetId).append(":").append(alarmId).append(" ")
            }
        }
        return result.toString()
    }
}
