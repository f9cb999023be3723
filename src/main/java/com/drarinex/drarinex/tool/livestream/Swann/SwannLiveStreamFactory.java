/*
 * Returns a Swann config when the model contains the one known name and null otherwise, so callers
 * must handle null.
 */
package com.drarinex.drarinex.tool.livestream.Swann;

public class SwannLiveStreamFactory {

    private static final String[] knownModels = {
            "440uadwo"
    };

    public static SwannLiveStreamAbstractConfig createConfig(String address, String model) {
        for (String knownModel : knownModels) {
            // Substring match; a null model throws NullPointerException.
            if (model.contains(knownModel))
                return new SwannLiveStreamConfig1(address, model);
        }
        return null;
    }
}
