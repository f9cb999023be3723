/*
 * Resets location monitoring after the device finishes booting. When perimeter monitoring is on,
 * presence tracking and geofence monitoring are stopped. Otherwise the geofences are cleared. The
 * geofence work runs inside a Completable handed to RxSubscribeUtils.subscribe, while presence
 * tracking is stopped directly on the receiving thread.
 */
package com.drarinex.drarinex.receivers

import android.content.Context
import android.content.Intent
import com.drarinex.drarinex.injection.InjectedReceiver
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.domain.DrarinexPreferences
import io.reactivex.Completable
import com.drarinex.drarinex.injection.DrarinexApplication
import javax.inject.Inject

class BootCompleteReceiver : InjectedReceiver() {
    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var geofenceManager: GeofenceManager

    @Inject
    lateinit var presenceManager: PresenceManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            if (mPreferences.isMonitorPerimeter) {
                presenceManager.stopTracking()
            }
            // The preference is read again inside the Completable, at the moment the subscription
            // runs.
            RxSubscribeUtils.subscribe(Completable.create({ emitter ->
                if (mPreferences.isMonitorPerimeter) {
                    geofenceManager.stopMonitoring()
                } else {
                    geofenceManager.clear()
                }

                // If the subscription was disposed while the geofence work ran, completion is not
                // signalled.
                if (emitter.isDisposed) {
                    return@create
                }

                emitter.onComplete()
            }))
        }
    }

    override fun onContextReceived(context: Context) {
        (context.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
    }
}
