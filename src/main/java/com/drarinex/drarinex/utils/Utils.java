package com.drarinex.drarinex.utils;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    // CRC-64 lookup table
    private static long[] crcTable = new long[256];

    static {
        String type = android.os.Build.TYPE;
        // The result of the comparison is discarded; the check has no effect.
        if (!type.equals("eng")) {
            type.equals("userdebug");
        }
        generateCrcTable();
    }

    /**
     * Builds the 256-entry table for a reflected CRC-64: each byte value is shifted right 8 times,
     * and the constant is XORed in whenever the low bit was set.
     */
    private static void generateCrcTable() {
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                // >>> is a logical shift, so a zero is shifted in even for negative crc values.
                crc = (crc >>> 1) ^ (((crc & 1) != 0) ? -7661587058870466123L : 0L);
            }
            crcTable[i] = crc;
        }
    }

	public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static boolean isSamsungLollipop() {
        // SDK 21 and 22 are the two Lollipop API levels, and both ends are inclusive.
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") && isSdkVersionInRange(21, 22);
    }

    public static void fail(String format, Object... args) {
        String message;
        // With no args the format is used as is, so a literal '%' in it does not throw.
        if (args.length == 0) {
            message = format;
        } else {
            message = String.format(format, args);
        }
        throw new AssertionError(message);
    }

    public static String getCountryCode(TelephonyManager telephonyManager) {
        try {
            String simCountry = telephonyManager.getSimCountryIso();
            // The SIM country wins when it is a two-letter code. The network country is tried only
            // on non-CDMA phones. Any exception or other length gives null.
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    private static boolean isSdkVersionInRange(int minVersion, int maxVersion) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= minVersion && currentVersion <= maxVersion;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: if the model already starts with the manufacturer, only the
        // model is shown, e.g. "Pixel" from maker "Google" gives "Google Pixel".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String capitalize(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }

        final char firstChar = value.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return value;
        } else {
            // Only the first char is changed: "samsung" becomes "Samsung".
            return Character.toUpperCase(firstChar) + value.substring(1);
        }
    }

    /**
     * Compiles the regexp, matches it with the given value and appends the
     * regex groups to the provided output list.
     *
     * @param value
     *            The string value to match. Can be null (no match).
     * @param regex
     *            The regular expression to compile. Can be null (no match).
     * @param outputGroups
     *            An IN/OUT list. Must not be null. Cleared then filled with
     *            matched groups, if any.
     * @return Returns true if the value matches the regular expression. In that
     *         case outputGroups will receive all the capturing groups, without
     *         the full matched string.
     */
    public static boolean matchGroups(
            String value,
            String regex,
            List<String> outputGroups) {
        if (outputGroups == null) {
            throw new IllegalArgumentException("output is null");
        }

        outputGroups.clear();
        if (value != null && regex != null) {
            // The pattern is compiled on every call; m.matches() needs the whole value to match,
            // not just a part of it.
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(value);

            if (!m.matches()) {
                return false;
            }

            int count = m.groupCount();
            // Group 0, the whole match, is skipped; groups that did not take part are added as
            // null.
            for (int i = 0; i < count; i++) {
                outputGroups.add(m.group(i + 1));
            }

            return true;
        }

        return false;
    }

}
