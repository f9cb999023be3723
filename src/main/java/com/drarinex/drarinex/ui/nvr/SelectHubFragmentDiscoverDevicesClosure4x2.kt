/*
 * Turns a failure fetching one device's info into an empty result after logging the device's
 * original name and type.
 */
package com.drarinex.drarinex.ui.nvr

import android.util.Log
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter.NvrDevice
import com.drarinex.drarinex.tool.nvr.DeviceResponse
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal class SelectHubFragmentDiscoverDevicesClosure4x2(private val device: NvrDevice) : Function<Throwable, MaybeSource<out DeviceResponse>> {
    override fun apply(it: Throwable): Maybe<DeviceResponse> {
        Log.e(SelectHubFragment.TAG, "Error getting device info ${device.originalName}:${device.deviceType}")
        // An empty Maybe completes without a value, so this device drops out and the stream
        // continues.
        return Maybe.empty()
    }
}
