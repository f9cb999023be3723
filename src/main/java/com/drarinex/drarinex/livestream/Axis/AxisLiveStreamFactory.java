package com.drarinex.drarinex.livestream.Axis;

/**
 * Axis Series
 */

public class AxisLiveStreamFactory {
    private static final String[] supportedModels = new String[]{
            "AXIS M1011-W",
            "AXIS M1054",
            "AXIS M1034-W",
            "AXIS M1014",
            "AXIS M1004-W",
            "AXIS M1013",
            "AXIS M1033-W"
    };

    /**
     * Matches by substring, so any model string containing a listed name qualifies, e.g. "AXIS
     * M1054 rev2". Returns null when none match; a null model throws NullPointerException.
     */
    public static AxisLiveStreamAbstractConfig createConfig(String name, String model) {
        for (String supportedModel: supportedModels) {
            if (model.contains(supportedModel)) {
                return new AxisLiveStreamConfig1(name, model);
            }
        }
        return null;
    }
}
