/*
 * Collects camera details for a create request; every field except the four Boolean flags is
 * nullable and defaults to null, and only motionEnabled starts true.
 */
package com.drarinex.data.net.cammyapi.requests

data class CreateCameraRequest(
        var name: String? = null,
        var timezone: String? = null,
        var macAddress: String? = null,
        var wifiMacAddress: String? = null,
        var location: LocationRequest? = null,
        var manufacturer: String? = null,
        var model: String? = null,
        var cc: Boolean = false,
        var localIp: String? = null,
        var localPort: String? = null,
        var isPir: Boolean = false,
        var iiEnabled: Boolean = false,
        var motionEnabled: Boolean = true,
        var meta: Map<String, String?>? = null, //Key value store of additional information
        var onvifUrn: String? = null,
        var onvifName: String? = null,
        var onvifHardware: String? = null
) {

    /**
     * Latitude and longitude are separately nullable, so either may be absent.
     */
    data class LocationRequest(
            var lat: Double? = null,
            var lng: Double? = null
    )

    /**
     * Shared key strings named for entries in the meta map.
     */
    companion object {
        var META_P2P_UID = "p2p_uid"
        var META_WIFI_MAC_ADDRESS = "wifi_mac_address"
    }
}
