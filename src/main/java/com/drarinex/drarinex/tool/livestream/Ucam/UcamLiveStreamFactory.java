/*
 * Returns a Ucam config when the model contains one of three known names and null otherwise.
 */
package com.drarinex.drarinex.tool.livestream.Ucam;

public class UcamLiveStreamFactory {
    public static UcamLiveStreamAbstractConfig createConfig(String address, String model) {
        for (String knownModel : knownModels) {
            // Substring match, so "NC328WS" matches "NC328W"; a null model throws
            // NullPointerException.
            if (model.contains(knownModel))
                return new UcamLiveStreamConfig1(address, model);
        }
        return null;
    }

    private static final String[] knownModels = {
            "generic ucam",
            "NC308W-IR-1080P",
            "NC328W",
    };
}
