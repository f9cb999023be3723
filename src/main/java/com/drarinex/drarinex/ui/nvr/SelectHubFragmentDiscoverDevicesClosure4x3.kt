/*
 * Logs a failed device-info lookup, naming the device by original name and type, and otherwise
 * ignores the error.
 */
package com.drarinex.drarinex.ui.nvr

import android.util.Log
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter.NvrDevice
import io.reactivex.functions.Consumer

internal class SelectHubFragmentDiscoverDevicesClosure4x3(private val device: NvrDevice) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(SelectHubFragment.TAG, "Error getting device info ${device.originalName}:${device.deviceType}")
    }
}
