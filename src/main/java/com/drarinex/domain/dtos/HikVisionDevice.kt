package com.drarinex.domain.dtos

import java.io.Serializable

/**
 * A HikVision camera found by a SADP scan on the local network.
 */
class HikVisionDevice(
    val serialNo: String,
    val mac: String,
    /** Present on newer firmware, which salts the password in DHCP and activation commands. */
    val salt: String?
) : Serializable {

    var commandPort: Int = 8000
    var httpPort: Int = 80
    var ipv4Address: String? = null
    var ipv4Gateway: String? = null
    var ipv4SubnetMask: String? = null
    var deviceDescription: String? = null
    var isActivated: Boolean = false
    var isDhcpEnable: Boolean = false

    /**
     * The MAC without separators, upper-cased ("a4-14-37-0b-5c-1e" gives "A414370B5C1E"), the form
     * stored cameras are looked up by.
     */
    val normalizedMac: String
        get() = mac.replace("-", "").replace(":", "").toUpperCase()
}
