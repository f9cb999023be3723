/*
 * Forwards Google API client connection events to its host activity. It keeps only a weak
 * reference, so the activity can still be collected. A successful connection is passed on only if
 * the activity is still alive and is an InjectedActivity. A suspension is only logged.
 */
package com.drarinex.drarinex.smartlock

import android.app.Activity
import android.arch.lifecycle.LifecycleObserver
import android.os.Bundle

import com.drarinex.drarinex.injection.InjectedActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

import java.lang.ref.WeakReference

import timber.log.Timber

class GmsConnectionListener(hostActivity: Activity) : LifecycleObserver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private val activityRef: WeakReference<Activity> = WeakReference(hostActivity)

    override fun onConnectionSuspended(cause: Int) {
        Timber.d("connection suspended")
    }

    override fun onConnected(bundle: Bundle?) {
        // get() returns null once the activity has been collected, and then the when falls to the
        // empty branch.
        val activity = activityRef.get()
        when(activity) {
            is InjectedActivity -> activity.onGoogleApiConnected()
            else -> {}
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}
