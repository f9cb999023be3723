/*
 * Turns a camera model string into an Axis config by matching it against a fixed list of model
 * names, and returns null when nothing matches. Only the model decides the match. The name is
 * stored but not checked.
 */
package com.drarinex.drarinex.tool.livestream.Axis;

public class AxisLiveStreamFactory {

    private final static String[] models = new String[] {
            "AXIS M1011-W",
            "AXIS M1054",
            "AXIS M1034-W",
            "AXIS M1014",
            "AXIS M1004-W",
            "AXIS M1013",
            "AXIS M1033-W"
    };

    public static AxisLiveStreamAbstractConfig create(String n, String m) {
        AxisLiveStreamAbstractConfig config = null;

        for (String model : models) {
            // A case-sensitive substring test. "AXIS M1054 PTZ" matches "AXIS M1054", but "axis
            // m1054" does not, and a null m throws NullPointerException.
            if (m.contains(model)) {
                config = new AxisLiveStreamConfig1(n,m);
                break;
            }
        }

        return config;
    }
}
