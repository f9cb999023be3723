package com.drarinex.drarinex.livestream.Edimax;

/**
 * Edimax Series
 */

public class EdimaxLiveStreamFactory {
    private static final String[] supportedModels = new String[]{
            "IC-3115W"
    };

    /**
     * Substring match on the model; returns null when no listed model appears, and throws on a
     * null model.
     */
    public static EdimaxLiveStreamAbstractConfig createConfig(String name, String model) {
        for (String supportedModel: supportedModels) {
            if (model.contains(supportedModel)) {
                return new EdimaxLiveStreamConfig1(name, model);
            }
        }
        return null;
    }
}
