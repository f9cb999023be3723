/*
 * Passes the incoming Boolean through as a Maybe, but for HIKVISION devices that are unactivated
 * or have DHCP off it first chains authentication and then connection, sharing fragment, device
 * and ss with both steps.
 */
package com.drarinex.drarinex.ui.camera.add

import com.drarinex.domain.dtos.NetworkDevice
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class SetupFragmentCheckCredentialsClosure2 constructor(
        internal val fragment: SetupFragment,
        internal val device: NetworkDevice,
        internal val ss: Array<String>) : Function<Boolean, Maybe<Boolean>> {

    @Throws(Exception::class)
    override fun apply(aBoolean: Boolean): Maybe<Boolean> {
        var maybe = Maybe.just<Boolean>(aBoolean)
        // Hikvision devices that are not yet activated or have DHCP off need extra preparation first.
        if (device.type == NetworkDevice.Type.HIKVISION && (!device.isActivated || !device.isDhcpOn)) {
            // The authentication result, not aBoolean, is what ValidateCameraFunction receives and
            // returns.
            maybe = maybe.flatMap(ConnectCameraFunction(this))
                    .map(ValidateCameraFunction(this))
        }

        return maybe
    }

}
