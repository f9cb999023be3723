/*
 * Bridges Android network service discovery callbacks into a Flowable emitter: services of the hub
 * type are pushed as items, a stopped discovery completes the stream, and a failed start becomes
 * an error.
 */
package com.drarinex.drarinex.ui.nvr

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import io.reactivex.FlowableEmitter

class SelectHubFragmentDiscoverDevicesDiscoveryListenerClosure1x1 internal constructor(private val emitter: FlowableEmitter<NsdServiceInfo>) : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(regType: String) {
        Log.d(SelectHubFragment.TAG, "Service discovery started")
    }

    override fun onServiceFound(service: NsdServiceInfo) {
        Log.d(SelectHubFragment.TAG, "Service discovery success $service")
        // Exact string match including the trailing dot; services of any other type are logged but
        // not emitted.
        if (service.serviceType == "_drarinex-nvr._tcp.") {
            emitter.onNext(service)
        }
    }

    /**
     * A lost service is only logged; nothing already emitted is withdrawn.
     */
    override fun onServiceLost(service: NsdServiceInfo) {
        Log.d(SelectHubFragment.TAG, "Service lost $service")
    }

    override fun onDiscoveryStopped(serviceType: String) {
        Log.i(SelectHubFragment.TAG, "Discovery stopped: $serviceType")
        emitter.onComplete()
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        // After cancellation RxJava would route the error to its global error handler instead of a
        // subscriber, so it is skipped.
        if (!emitter.isCancelled()) {
            emitter.onError(Exception("$serviceType $errorCode"))
        }
        Log.e(SelectHubFragment.TAG, "Discovery failed: Error code:$errorCode")
    }

    /**
     * A failed stop only logs and leaves the emitter open.
     */
    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.e(SelectHubFragment.TAG, "Discovery failed: Error code:$errorCode")
    }
}
