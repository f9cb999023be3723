/*
 * Wraps the Firebase Remote Config singleton to read two boolean feature flags. The constructor
 * turns developer mode off, loads the in-app defaults from remote_config_defaults, and starts one
 * fetch. The flag getters return those defaults until a successful fetch is activated, and return
 * the fetched values after that.
 */
package com.drarinex.drarinex.tool

import android.content.Context
import com.drarinex.drarinex.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import timber.log.Timber

class RemoteConfig(context: Context) {

    private val firebaseRemoteConfig: FirebaseRemoteConfig

    init {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
        firebaseRemoteConfig.setConfigSettings(configSettings)
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        fetchConfig()
    }

    private fun fetchConfig() {
        // The fetch cache lifetime is in seconds, so 3600 means fetched values are reused for an
        // hour.
        var cacheExpiration = 3600L

        // The cache lifetime drops to 0 only in developer mode, which the constructor has just
        // disabled.
        if (firebaseRemoteConfig.info.configSettings.isDeveloperModeEnabled) {
            cacheExpiration = 0
        }

        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener { task ->
                    when {
                        task.isSuccessful -> {
                            // Fetched values become visible to getBoolean only after they are
                            // activated here.
                            firebaseRemoteConfig.activateFetched()
                            Timber.d("Fetch Succeeded")
                            Timber.d("isOnvifPTZEnabled " + isOnvifPtzEnabled())
                            Timber.d("isWinhubLiveViewEnabled " + isWinhubLiveViewEnabled())
                        }
                        else -> Timber.d("Fetch Failed")
                    }
                }
    }

    /**
     * Returns the active value for the key, falling back to the XML default when no fetched value
     * has been activated.
     */
    fun isWinhubLiveViewEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_winhub_live_view")
    }

    fun isOnvifPtzEnabled(): Boolean {
        return firebaseRemoteConfig.getBoolean("enable_onvif_ptz")
    }
}
