package com.drarinex.webrtc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksums of files, to verify a file a hub sent against the checksum it announced.
 */
public final class MD5 {

    private MD5() {
    }

    /**
     * True when the file's MD5, as lower-case hex, equals md5 (case ignored).
     */
    public static boolean checkMD5(String md5, File file) {
        if (md5 == null || md5.isEmpty() || file == null) {
            return false;
        }
        String calculated = calculateMD5(file);
        return calculated != null && calculated.equalsIgnoreCase(md5);
    }

    /**
     * The file's MD5 as lower-case hex, or null when it can't be read.
     */
    public static String calculateMD5(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
