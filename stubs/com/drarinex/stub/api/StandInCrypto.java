/*
 * Stand-in for the Drarinex cloud API: the encryption of its manifest and key files and the
 * snapshot images its cameras upload. AES is OpenSSL's password format (base64 of "Salted__",
 * 8 bytes of salt and AES-256-CBC, key and IV from EVP_BytesToKey with MD5), so `openssl enc
 * -d -aes-256-cbc -md md5 -a -A -k PASSWORD` reads it too. RSA keys are 2048 bits, the private key
 * travels as base64 of its PKCS#8 form, the ciphertext as base64 of RSA/ECB/PKCS1Padding.
 */
package com.drarinex.stub.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class StandInCrypto {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SALTED = "Salted__".getBytes(StandardCharsets.US_ASCII);

    private StandInCrypto() {
    }

    static String aesEncrypt(String plain, String password) throws GeneralSecurityException {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        byte[] ct = aes(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), password, salt);
        byte[] out = new byte[16 + ct.length];
        System.arraycopy(SALTED, 0, out, 0, 8);
        System.arraycopy(salt, 0, out, 8, 8);
        System.arraycopy(ct, 0, out, 16, ct.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String aesDecrypt(String base64, String password) throws GeneralSecurityException {
        byte[] in = Base64.getMimeDecoder().decode(base64.trim());
        if (in.length < 16 || !Arrays.equals(Arrays.copyOf(in, 8), SALTED)) {
            throw new GeneralSecurityException("not an OpenSSL salted cipher text");
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(in, 16, in.length), password, Arrays.copyOfRange(in, 8, 16));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** EVP_BytesToKey(MD5, one round): 32 bytes of key, then 16 of IV. */
    private static byte[] aes(int mode, byte[] data, String password, byte[] salt) throws GeneralSecurityException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] pass = password.getBytes(StandardCharsets.UTF_8);
        byte[] keyIv = new byte[48];
        byte[] block = new byte[0];
        for (int n = 0; n < 48; n += block.length) {
            md5.update(block);
            md5.update(pass);
            block = md5.digest(salt);
            System.arraycopy(block, 0, keyIv, n, Math.min(block.length, 48 - n));
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
        return c.doFinal(data);
    }

    static KeyPair rsaKeyPair() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, RANDOM);
        return g.generateKeyPair();
    }

    static String privateKeyText(KeyPair keys) {
        return Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    static String rsaEncrypt(String plain, PublicKey key) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The reverse of rsaEncrypt, as the app reads it (used by the stand-in's own check only). */
    static String rsaDecrypt(String base64, String privateKeyText) throws GeneralSecurityException {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKeyText)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /**
     * A camera's picture at the given time: a background in the camera's own colour, a lighter
     * band for the floor and a bar that moves with the seconds of the minute.
     */
    static byte[] jpeg(int width, int height, String cameraId, long timeMillis) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = new Color(0x404040 | (cameraId.hashCode() & 0x7f7f7f));
        g.setColor(base);
        g.fillRect(0, 0, width, height);
        g.setColor(base.brighter());
        g.fillRect(0, height * 2 / 3, width, height / 3);
        g.setColor(Color.WHITE);
        int x = (int) ((timeMillis / 1000 % 60) * (width - width / 10) / 60);
        g.fillRect(x, height / 6, width / 10, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
