package com.drarinex.service.camera.hikvision

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128 in ECB mode for SADP messages: the input is filled up with zero bytes to whole 16-byte
 * blocks, the key is the first 16 bytes of the given key.
 */
object HikVisionAESCrypt {

    fun encrypt(key: ByteArray, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 0, 16, "AES"))
        return cipher.doFinal(input.copyOf((input.size + 15) / 16 * 16))
    }

    /**
     * Encrypts the text with the key (both as UTF-8) and gives the result in base64.
     */
    fun encryptString(key: String, text: String): String {
        return Base64.encodeToString(encrypt(key.toByteArray(), text.toByteArray()), Base64.NO_WRAP)
    }
}
