/*
 * Models a camera record read from JSON by Gson: one required identifier, nested location, FTP,
 * latest-event and permission objects, and many optional device and network fields.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CameraResponse(
    @SerializedName(value="_id", alternate = ["id"])
    val id: String,
    val macAddress: String? = null,
    val wifiMacAddress: String? = null,
    val name: String? = null,
    val timezone: String? = null,
    val dateCreated: Date? = null,
    val location: LocationResponse? = null,
    val ownerId: String? = null,
    val owner: String? = null,
    val ftp: FtpResponse? = null,
    val latestEvent: EventResponse? = null,
    val seats: List<String>? = null,
    val permissions: CameraPermissionsResponse? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val cc: Boolean = false,
    val localIp: String? = null,
    val localPort: String? = null,
    val streamUrl: String? = null,
    val motionEnabled: Boolean = false,
    val meta: Map<String, String>? = null,
    val disabled: Boolean? = null,
    val isPir: Boolean = false,
    val iiEnabled: Boolean = true,
    val onvifUrn: String? = null,
    val onvifName: String? = null,
    val onvifHardware: String? = null
) {
    /**
     * Declared inner, so each instance is tied to an enclosing CameraResponse; each flag starts
     * false, and its private setter lets outside code read it but not change it.
     */
    inner class CameraPermissionsResponse {
        var alarm = false
            private set
        var delete = false
            private set
        var liveView = false
            private set
        var read = false
            private set
        var record = false
            private set
        var share = false
            private set
        var update = false
            private set
    }
}
