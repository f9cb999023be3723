package com.drarinex.domain.common

import java.security.SecureRandom

/**
 * Makes random strings of letters and digits of a fixed length, e.g. new camera passwords and
 * ONVIF nonces.
 */
class RandomString(private val length: Int) {

    private val random = SecureRandom()

    fun generate(): String {
        val result = CharArray(length)
        for (i in result.indices) {
            result[i] = SYMBOLS[random.nextInt(SYMBOLS.length)]
        }
        return String(result)
    }

    companion object {
        private const val SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
