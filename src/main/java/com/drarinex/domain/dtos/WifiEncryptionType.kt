package com.drarinex.domain.dtos

/**
 * Security of a Wi-Fi network a camera is set up to join.
 */
enum class WifiEncryptionType {
    NONE,
    WEP,
    WPA,
    WPA2
}
