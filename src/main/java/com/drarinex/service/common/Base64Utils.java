/*
 * Base64-encodes a string's bytes in the platform default charset, without line breaks by default.
 */
package com.drarinex.service.common;

import android.util.Base64;

public class Base64Utils {

    public static String encode(String str) {
        return encode(str, Base64.NO_WRAP);
    }

    public static String encode(String str, int flags) {
        return Base64.encodeToString(str.getBytes(), flags);
    }

}
