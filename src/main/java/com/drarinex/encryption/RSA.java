package com.drarinex.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for credentials encrypted to this account (shared camera manifests) and for the code a
 * Hikvision device answers a key exchange with: base64 cipher text of RSA/ECB/PKCS1Padding.
 */
public final class RSA {

    private RSA() {
    }

    /**
     * The key as it is kept in preferences: base64 of its PKCS#8 encoding.
     */
    public static PrivateKey privateKey(String key) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    public static String decrypt(String encrypted, PrivateKey privateKey) throws GeneralSecurityException {
        return decryptRSA(encrypted, privateKey);
    }

    public static String decryptRSA(String encrypted, PrivateKey privateKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
