package com.drarinex.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES for the camera manifest and the account's private key, in OpenSSL's salted
 * format: base64 of "Salted__", 8 random bytes of salt and the AES-256-CBC cipher text, with key
 * and IV derived from password and salt by EVP_BytesToKey (MD5, one round).
 */
public final class AES {

    private static final byte[] SALTED = "Salted__".getBytes(StandardCharsets.US_ASCII);

    private AES() {
    }

    public static String encrypt(String plainText, String password) throws GeneralSecurityException {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, password, salt).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + cipherText.length];
        System.arraycopy(SALTED, 0, out, 0, 8);
        System.arraycopy(salt, 0, out, 8, 8);
        System.arraycopy(cipherText, 0, out, 16, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not in the salted format or the password does not fit it.
     */
    public static String decrypt(String encrypted, String password) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.DEFAULT);
        if (in.length < 16 || !Arrays.equals(Arrays.copyOf(in, 8), SALTED)) {
            throw new GeneralSecurityException("not an OpenSSL salted cipher text");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(in, 8, 16)).doFinal(in, 16, in.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password, byte[] salt) throws GeneralSecurityException {
        // EVP_BytesToKey: each MD5 block hashes the previous block, the password and the salt;
        // 48 bytes give the 32-byte key and the 16-byte IV.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        byte[] keyIv = new byte[48];
        byte[] block = new byte[0];
        for (int n = 0; n < keyIv.length; n += block.length) {
            md5.update(block);
            md5.update(pass);
            block = md5.digest(salt);
            System.arraycopy(block, 0, keyIv, n, Math.min(block.length, keyIv.length - n));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
        return cipher;
    }
}
