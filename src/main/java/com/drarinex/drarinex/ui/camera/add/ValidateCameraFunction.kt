/*
 * Connects the fragment's camera client to a host URL built from the shared device, then returns
 * the incoming Boolean unchanged.
 */
package com.drarinex.drarinex.ui.camera.add

import android.net.Uri
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.CameraUtils
import io.reactivex.functions.Function

internal class ValidateCameraFunction constructor(private val check: SetupFragmentCheckCredentialsClosure2) : Function<Boolean, Boolean> {
    @Throws(Exception::class)
    override fun apply(aBoolean: Boolean): Boolean {
        val device = check.device
        var host: String?
        if (device.type == NetworkDevice.Type.IP) {
            host = device.link
        } else {
            var uri = Uri.parse(device.link)
            host = uri.scheme + "://" + device.ip
            // Port 80 is left implicit.
            if (device.port != 80) {
                host = host + ":" + device.port
            }

        }

        check.fragment.cameraAPIClient.connectBasicCamera(host, CameraUtils.detectDeviceType(device.manufacturer, device.macAddress))
        return aBoolean
    }
}
