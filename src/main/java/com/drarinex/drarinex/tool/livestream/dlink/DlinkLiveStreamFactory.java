package com.drarinex.drarinex.tool.livestream.dlink;

public class DlinkLiveStreamFactory {

    private static final String[] DCS930_MODELS = {"DCS-930L", "DCS-931L", "DCS-932L", "DCS-933L", "DCS-5010L"};
    private static final String[] DCS2330_MODELS = {"DCS-2332L", "DCS-2130", "DCS-2330L", "DCS-2132L"};
    private static final String[] DCS942_MODELS = {"DCS-942L"};

    /**
     * Matches by substring, so names with extra prefixes or suffixes still match. Lists are tried
     * in order and the first hit wins. Unknown models return null, and a null modelName throws
     * NullPointerException.
     */
    public static DlinkLiveStreamAbstractConfig create(String host, String modelName) {
        for (String s : DCS930_MODELS) {
            if (modelName.contains(s)) {
                return new DlinkLiveStreamConfig1(host, modelName);
            }
        }

        for (String s : DCS2330_MODELS) {
            if (modelName.contains(s)) {
                return new DlinkLiveStreamConfig2(host, modelName);
            }
        }

        for (String s : DCS942_MODELS) {
            if (modelName.contains(s)) {
                return new DlinkLiveStreamConfig3(host, modelName);
            }
        }

        return null;
    }
}
