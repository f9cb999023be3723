package com.drarinex.drarinex.livestream.Drarinex;

import com.drarinex.drarinex.livestream.Foscam.FoscamLiveStreamAbstractConfig;

/**
 * Drarinex Series
*/
public class DrarinexLiveStreamFactory {

    private static final String[] modelPrefixes = new String[]{
            "CI-",
            "CO-"
    };

    /**
     * Substring test anywhere in the model, not only at its start, so "XCI-1" also matches "CI-".
     * Returns null on no match; a null model throws.
     */
    public static FoscamLiveStreamAbstractConfig createConfig(String name, String model) {
        for (String modelPrefix: modelPrefixes) {
            if (model.contains(modelPrefix)) {
                return new DrarinexLiveStreamConfig1(name, model);
            }
        }
        return null;
    }
}
