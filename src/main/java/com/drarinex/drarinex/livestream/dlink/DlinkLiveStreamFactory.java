/*
 * Maps a D-Link model name to one of three config classes by checking it against three model lists
 * in a fixed order, or returns null when no list matches.
 */
package com.drarinex.drarinex.livestream.dlink;

public class DlinkLiveStreamFactory {
    private static final String[] config1Models  = new String[]{
            "DCS-930L",
            "DCS-931L",
            "DCS-932L",
            "DCS-933L",
            "DCS-5010L"
    };

    private static final String[] config2Models  = new String[]{
            "DCS-2332L",
            "DCS-2130",
            "DCS-2330L",
            "DCS-2132L"
    };

    private static final String[] config3Models  = new String[]{
            "DCS-942L"
    };

    /**
     * Matching is a case-sensitive substring test, so "DCS-942L B" hits the third list. Lists are
     * tried first to last and the first hit wins. A null model throws NullPointerException.
     */
    public static DlinkLiveStreamAbstractConfig createConfig(String address, String model) {

        for (String m: config1Models) {
            if(model.contains(m)) return new DlinkLiveStreamConfig1(address, model);
        }
        for (String m: config2Models) {
            if(model.contains(m)) return new DlinkLiveStreamConfig2(address, model);
        }
        for (String m: config3Models) {
            if(model.contains(m)) return new DlinkLiveStreamConfig3(address, model);
        }
        return null;
    }
}
