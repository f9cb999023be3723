/*
 * Chooses a Foscam config from a model string. It tries the specific model list first and gives a
 * Config1. Only if none matches does it try the generic list, which gives a Config2. It returns
 * null when neither list matches.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

public class FoscamLiveStreamFactory {

    private final static String[] models = new String[] {
            "Foscam Type1",
            "FI9821W",
            "FI9821P",
            "FI9831W",
            "FI9805W"
    };

    /**
     * Checked only after the specific list fails, so a string containing both "FI9821W" and "Kogan
     * PTZ" gets Config1.
     */
    private final static String[] genericModels = new String[] {
            "generic foscam",
            "Kogan PTZ",
    };

    public static FoscamLiveStreamAbstractConfig create(String n, String m) {
        FoscamLiveStreamAbstractConfig config = null;

        for (String model : models) {
            // A case-sensitive substring test. "Foscam FI9805W" gives Config1, and a null m throws
            // NullPointerException.
            if (m.contains(model)) {
                config = new FoscamLiveStreamConfig1(n,m);
                break;
            }
        }

        // If still null, pick generic
        if (config == null) {
            // "Kogan PTZ outdoor" contains "Kogan PTZ", so it gives Config2.
            for (String model : genericModels) {
                if (m.contains(model)) {
                    config = new FoscamLiveStreamConfig2(n,m);
                    break;
                }
            }
        }

        return config;
    }
}
