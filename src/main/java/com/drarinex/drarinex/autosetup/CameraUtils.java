/*
 * Classifies a camera into a DEVICE_TYPE from the text it served and its MAC address, using the
 * same enum that CameraFatClient.createFatCamera switches on. detectDeviceType upper-cases the
 * response once and tests the vendor markers in a fixed priority order; the first hit wins, and
 * only when no text marker matches does the MAC prefix decide.
 */
package com.drarinex.drarinex.autosetup;

public class CameraUtils {

    public static final String TAG = "CameraUtils";

    public static enum DEVICE_TYPE {
        DRARINEX, DEFAULT, D_LINK, AXIS, EDIMAX, U10_NETWORKS, TP_LINK, FOSCAM, TECHVIEW, UCAM, SWANN, GENERIC, HIKVISION, QUADRANT, ONVIF
    }
    /**
     * Compared with startsWith against the upper-cased MAC, so it must stay upper case with no
     * separators.
     */
    public static String techViewMacPrefix = "006E06";
    public static String macPrefixTwo = "00626E";
    public static String macPrefixThree = "00D6FB";


    /**
     * A null response or a null MAC returns DEFAULT, even when the other argument alone could
     * identify the camera. Upper-casing both sides makes each test case-insensitive, and matches
     * are plain substrings, so any text containing "AXIS" (for example "TAXIS") classifies as
     * AXIS. Order decides overlaps: a page naming two vendors gets whichever is tested first.
     */
    public static DEVICE_TYPE detectDeviceType(String response, String macAddress) {

        if (response == null || macAddress == null){
            return DEVICE_TYPE.DEFAULT;
        }

        String responseUpper = response.toUpperCase();
        // we want to check the response from the camera and the MAC address for it's type
        // some cameras don't serve a web page, but do have a Mac address

        if (responseUpper.contains("D-Link".toUpperCase())) {
            return DEVICE_TYPE.D_LINK;
        } else if (responseUpper.contains("AXIS".toUpperCase())) {
            return DEVICE_TYPE.AXIS;
        } else if (responseUpper.contains("Edimax".toUpperCase())) {
            return DEVICE_TYPE.EDIMAX;
        } else if (responseUpper.contains("u10 Networks".toUpperCase())) {
            return DEVICE_TYPE.U10_NETWORKS;
        } else if (responseUpper.contains("TP-LINK".toUpperCase())) {
            return DEVICE_TYPE.TP_LINK;
        } else if (responseUpper.contains("SAXA".toUpperCase()) || responseUpper.contains("Ucam247".toUpperCase()) || responseUpper.contains("JUMP INDUSTRIELLE COMPUTERTECHNIK GmbH".toUpperCase())
                || responseUpper.contains("Shenzhen Ogemray Technology".toUpperCase()) || responseUpper.contains("REALTEK SEMICONDUCTOR CORP".toUpperCase()) || responseUpper.contains("Technicolor".toUpperCase())) {
            return DEVICE_TYPE.UCAM;
        } else if (responseUpper.contains("Generic".toUpperCase()) || responseUpper.contains("SWANN".toUpperCase())) {
            return DEVICE_TYPE.GENERIC;
        } else if (responseUpper.contains("Foscam".toUpperCase())) {
            return DEVICE_TYPE.FOSCAM;
        } else if (responseUpper.contains("Quadrant Components".toUpperCase())) {
            return DEVICE_TYPE.QUADRANT;
        } else if (responseUpper.contains("Drarinex".toUpperCase())) {
            return DEVICE_TYPE.DRARINEX;
        } else if (responseUpper.contains("Hikvision".toUpperCase())) {
            return DEVICE_TYPE.HIKVISION;
        } else if (macAddress.toUpperCase().startsWith(techViewMacPrefix)) {
            return DEVICE_TYPE.TECHVIEW;
        } else {
            return DEVICE_TYPE.DEFAULT; // all else fails, default
        }
    }
}
