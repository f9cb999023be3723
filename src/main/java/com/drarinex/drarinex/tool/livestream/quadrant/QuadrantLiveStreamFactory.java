/*
 * Chooses a live stream config for a device by its model. The first listed model string found
 * inside the given model yields a QuadrantLiveStreamConfig1; otherwise the result is null.
 */
package com.drarinex.drarinex.tool.livestream.quadrant;

public class QuadrantLiveStreamFactory {

    private static final String[] supportedModels = {
            "ADS-450"
    };

    public static QuadrantLiveStreamAbstractConfig createConfig(String deviceId, String model) {
        for (String supportedModel : supportedModels) {
            // This is a substring match, so extra text around the listed model still matches. A
            // null model throws NullPointerException.
            if (model.contains(supportedModel)) {
                return new QuadrantLiveStreamConfig1(deviceId, model);
            }
        }
        return null;
    }
}
