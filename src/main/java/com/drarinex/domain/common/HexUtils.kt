package com.drarinex.domain.common

/**
 * Hex text to bytes and back, for the cameras' UDP discovery and setup messages.
 */
object HexUtils {

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    /**
     * Lower-case hex of the bytes, two digits each: [0x0a, 0xff] gives "0aff".
     */
    fun bytesToHex(bytes: ByteArray): String {
        val result = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            result.append(HEX_DIGITS[v ushr 4]).append(HEX_DIGITS[v and 0x0f])
        }
        return result.toString()
    }

    /**
     * Hex of the text's UTF-8 bytes: "{}" gives "7b7d".
     */
    fun charsToHex(chars: String): String {
        return bytesToHex(chars.toByteArray(Charsets.UTF_8))
    }

    /**
     * Bytes of a hex string of either case; an odd last digit is dropped.
     */
    fun hexToBytes(hex: String): ByteArray {
        val result = ByteArray(hex.length / 2)
        for (i in result.indices) {
            result[i] = ((Character.digit(hex[i * 2], 16) shl 4) + Character.digit(hex[i * 2 + 1], 16)).toByte()
        }
        return result
    }
}
