/*
 * Always returns a generic config, never null: a model containing a known name keeps its own model
 * string, and any other model is replaced by "generic".
 */
package com.drarinex.drarinex.tool.livestream.Generic;

public class GenericLiveStreamFactory {

    private static final String[] knownModels = {
            "JWEV-261851-FFECE",
            "JWEV-207087-BDDAC",
            "440uadwo",
            "MEYE-033617-DADFD",
            "PTP-300574-CEAFE",
            "generic"
    };

    public static GenericLiveStreamAbstractConfig createConfig(String address, String model) {
        for (String knownModel : knownModels) {
            // Substring match, so "JWEV-261851-FFECE v2" matches; a null model throws
            // NullPointerException.
            if (model.contains(knownModel))
                return new GenericLiveStreamConfig1(address, model);
        }
        return new GenericLiveStreamConfig1(address, "generic");
    }
}
