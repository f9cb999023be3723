package com.drarinex.drarinex.livestream.Foscam;

public class FoscamLiveStreamFactory {
    private static final String[] type1Models = new String[]{
            "Foscam Type1",
            "FI9821W",
            "FI9821P",
            "FI9831W",
            "FI9805W",
    };
    private static final String[] genericModels = new String[]{
            "generic foscam",
            "Kogan PTZ",
    };

    /**
     * Type-1 names are checked before generic names, so a model containing both gets Config1.
     * Matching is a case-sensitive substring test; returns null when nothing matches, and a null
     * model throws.
     */
    public static FoscamLiveStreamAbstractConfig createConfig(String name, String model) {
        for (String type1Model: type1Models) {
            if (model.contains(type1Model)) {
                return new FoscamLiveStreamConfig1(name, model);
            }
        }
        for (String genericModel: genericModels) {
            if (model.contains(genericModel)) {
                return new FoscamLiveStreamConfig2(name, model);
            }
        }
        return null;
    }
}
