/*
 * Returns a TP-Link config when the model contains one of three known names and null otherwise.
 */
package com.drarinex.drarinex.tool.livestream.Tplink;

public class TplinkLiveStreamFactory {

    private static final String[] knownModels = {
            "TL-SC4171G",
            "TL-SC3130G",
            "TL-SC3230N",
    };

    public static TplinkLiveStreamAbstractConfig createConfig(String address, String model) {
        for (String knownModel : knownModels) {
            // Substring match, so "TL-SC3130G V2" matches; a null model throws
            // NullPointerException.
            if (model.contains(knownModel))
                return new TplinkLiveStreamConfig1(address, model);
        }
        return null;
    }
}
