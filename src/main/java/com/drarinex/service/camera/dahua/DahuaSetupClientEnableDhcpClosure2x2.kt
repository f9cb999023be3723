/*
 * Pulls the IPv4 address string out of a scan response. It yields null when params, deviceInfo or
 * iPv4Address is missing, because each step uses a safe call. ipAddressExtractor is a shared
 * instance.
 */
package com.drarinex.service.camera.dahua

import com.drarinex.service.camera.dahua.responses.DahuaScanResponse

import io.reactivex.functions.Function

internal class DahuaSetupClientEnableDhcpClosure2x2 : Function<DahuaScanResponse, String?> {
    companion object {
        val ipAddressExtractor = DahuaSetupClientEnableDhcpClosure2x2()
    }
    override fun apply(it: DahuaScanResponse): String? {
        return it.params?.deviceInfo?.iPv4Address?.IPAddress
    }
}
