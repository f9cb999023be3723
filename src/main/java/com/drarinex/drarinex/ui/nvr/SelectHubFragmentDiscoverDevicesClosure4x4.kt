/*
 * Copies model, serial, MAC address and owner id from a device-info response onto the captured
 * device and returns that same instance.
 */
package com.drarinex.drarinex.ui.nvr

import android.util.Log
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter.NvrDevice
import com.drarinex.drarinex.tool.nvr.DeviceResponse
import io.reactivex.functions.Function

internal class SelectHubFragmentDiscoverDevicesClosure4x4(private val device: NvrDevice) : Function<DeviceResponse, NvrDevice> {
    override fun apply(deviceResponse: DeviceResponse): NvrDevice {
        Log.d(SelectHubFragment.TAG, "Hub found: ${deviceResponse.model}, ${deviceResponse.macAddress}, ${deviceResponse.serial}")
        // The device is changed in place, so any other holder of this object sees the new values.
        device.model = deviceResponse.model
        device.serial = deviceResponse.serial
        device.mac = deviceResponse.macAddress
        device.ownerId = deviceResponse.ownerId
        return device
    }
}
