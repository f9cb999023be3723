/*
 * Models a device's scan reply: MAC, method and nested device info with IPv4 and IPv6 settings,
 * which Gson maps from JSON. formattedMac normalizes the raw MAC through the companion's
 * formatMac.
 */
package com.drarinex.service.camera.dahua.responses

import com.google.gson.annotations.SerializedName

data class DahuaScanResponse(
    val mac: String?,
    val method: String?,
    val params: Params?
) {
    /**
     * The getter has no backing field, so it recomputes from mac on each access and is null when
     * mac is null.
     */
    val formattedMac get() = formatMac(mac)

    data class Params(
        val deviceInfo: DeviceInfo?
    ) {
        data class DeviceInfo(
            @SerializedName("IPv4Address")
            val iPv4Address: IPv4Address?,
            @SerializedName("IPv6Address")
            val iPv6Address: IPv6Address?,
            val DeviceType: String?,
            val SerialNo: String?,
            val Init: Int?
        ) {
            data class IPv4Address(
                val DefaultGateway: String?,
                val DhcpEnable: Boolean?,
                val IPAddress: String?,
                val SubnetMask: String?
            )

            data class IPv6Address(
                val DefaultGateway: String?,
                val DhcpEnable: Boolean?,
                val IPAddress: String?,
                val LinkLocalAddress: String?
            )
        }
    }

    companion object {
        /**
         * Removes every colon and upper-cases the rest, so "ab:cd:ef:01:02:03" becomes
         * "ABCDEF010203", while a null MAC stays null.
         */
        fun formatMac(mac: String?): String? {
            return mac?.replace(":", "")?.toUpperCase()
        }
    }
}
