package com.drarinex.domain.dtos

import java.io.Serializable

/**
 * A device found on the local network by one of the scanners (IP/port scan, P2P, vendor
 * broadcast, NSD, ONVIF discovery). Travels in bundles, hence Serializable.
 */
class NetworkDevice @JvmOverloads constructor(
    var type: Type,
    var ip: String? = null,
    var macAddress: String? = null
) : Serializable {

    /** How the device was found, which decides how it is set up. */
    enum class Type {
        IP,
        P2P,
        DRARINEX,
        FOSCAM,
        HIKVISION
    }

    var port: Int = 80
    var hostname: String? = null
    var name: String? = null
    var manufacturer: String? = null
    /**
     * The device's second MAC address (its Wi-Fi or wired one) when two scans report different
     * ones.
     */
    var model: String? = null
    /** Address of the device's web interface, e.g. "http://192.168.1.20:8080". */
    var link: String? = null
    var p2pUid: String? = null
    /** Whether the camera has a PIR motion sensor. */
    var pir: Boolean = false
    var onvifUrn: String? = null
    var onvifScopeName: String? = null
    var onvifScopeModel: String? = null
    var isActivated: Boolean = false
    var isDhcpOn: Boolean = false

    /**
     * Takes every value of other, the type included.
     */
    fun copyFrom(other: NetworkDevice) {
        type = other.type
        ip = other.ip
        macAddress = other.macAddress
        port = other.port
        hostname = other.hostname
        name = other.name
        manufacturer = other.manufacturer
        model = other.model
        link = other.link
        p2pUid = other.p2pUid
        pir = other.pir
        onvifUrn = other.onvifUrn
        onvifScopeName = other.onvifScopeName
        onvifScopeModel = other.onvifScopeModel
        isActivated = other.isActivated
        isDhcpOn = other.isDhcpOn
    }

    override fun toString(): String {
        return "NetworkDevice(type=$type, ip=$ip, port=$port, macAddress=$macAddress, " +
                "manufacturer=$manufacturer, name=$name, p2pUid=$p2pUid, onvifUrn=$onvifUrn)"
    }
}
