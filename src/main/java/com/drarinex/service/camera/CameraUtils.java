package com.drarinex.service.camera;

public class CameraUtils {

    public static String TECHVIEW_PREFIX = "006E06";

    /**
     * Checks run in order and the first match wins, so a name containing two brands maps to the
     * earlier one. Null manufacturer or MAC gives DEFAULT.
     */
    public static DEVICE_TYPE detectDeviceType(String manufacturerName, String macAddress) {
        if (manufacturerName != null && macAddress != null) {
            // Only the TECHVIEW check looks at the MAC address.
            String manufacturerUpper = manufacturerName.toUpperCase();

            if (manufacturerUpper.contains("D-Link".toUpperCase())) {
                return DEVICE_TYPE.D_LINK;
            } else if (manufacturerUpper.contains("AXIS".toUpperCase())) {
                return DEVICE_TYPE.AXIS;
            } else if (manufacturerUpper.contains("Edimax".toUpperCase())) {
                return DEVICE_TYPE.EDIMAX;
            } else if (manufacturerUpper.contains("u10 Networks".toUpperCase())) {
                return DEVICE_TYPE.U10_NETWORKS;
            } else if (manufacturerUpper.contains("TP-LINK".toUpperCase())) {
                return DEVICE_TYPE.TP_LINK;
            } else if (manufacturerUpper.contains("SAXA".toUpperCase()) ||
                    manufacturerUpper.contains("Ucam247".toUpperCase()) ||
                    manufacturerUpper.contains("JUMP INDUSTRIELLE COMPUTERTECHNIK GmbH".toUpperCase()) ||
                    manufacturerUpper.contains("Shenzhen Ogemray Technology".toUpperCase()) ||
                    manufacturerUpper.contains("REALTEK SEMICONDUCTOR CORP".toUpperCase()) ||
                    manufacturerUpper.contains("Technicolor".toUpperCase())) {
                return DEVICE_TYPE.UCAM;
            } else if (manufacturerUpper.contains("Generic".toUpperCase()) ||
                    manufacturerUpper.contains("SWANN".toUpperCase())) {
                return DEVICE_TYPE.GENERIC;
            } else if (manufacturerUpper.contains("Foscam".toUpperCase())) {
                return DEVICE_TYPE.FOSCAM;
            } else if (manufacturerUpper.contains("Quadrant Components".toUpperCase())) {
                return DEVICE_TYPE.QUADRANT;
            } else if (manufacturerUpper.contains("Drarinex".toUpperCase())) {
                return DEVICE_TYPE.DRARINEX;
            } else if (macAddress.toUpperCase().startsWith(TECHVIEW_PREFIX)) {
                return DEVICE_TYPE.TECHVIEW;
            }

            return DEVICE_TYPE.DEFAULT;
        }

        return DEVICE_TYPE.DEFAULT;
    }

    public enum DEVICE_TYPE {
        /**
         * SWANN and ONVIF are never returned by detectDeviceType; SWANN names map to GENERIC.
         */
        DRARINEX, DEFAULT, D_LINK, AXIS, EDIMAX, U10_NETWORKS, TP_LINK, FOSCAM, TECHVIEW, UCAM, SWANN, GENERIC, QUADRANT, ONVIF
    }
}
