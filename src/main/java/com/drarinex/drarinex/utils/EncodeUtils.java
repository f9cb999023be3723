package com.drarinex.drarinex.utils;

import android.util.Base64;

public class EncodeUtils {
    /**
     * encode a string to base64 without line wrapping
     */
    public static String encodeBase64(String password) {
        // NO_WRAP keeps the result on one line, with no newline every 76 characters.
        return encodeBase64WithFlags(password, Base64.NO_WRAP);
    }

    /**
     * encode a string to base64 using the flags specified
     */
    public static String encodeBase64WithFlags(String password, int flags) {
        // getBytes() uses the platform default charset, so the same text can encode differently
        // across charsets.
        return Base64.encodeToString(password.getBytes(), flags);
    }
}
