/*
 * Returns a Drarinex config, typed as the Foscam base, when the model contains one of the listed
 * prefixes, and null otherwise.
 */
package com.drarinex.drarinex.tool.livestream.Drarinex;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamLiveStreamAbstractConfig;

public class DrarinexLiveStreamFactory {

    private final static String[] prefixes = new String[] {
            "CI-",
            "CO-"
    };

    public static FoscamLiveStreamAbstractConfig create(String n, String m) {
        FoscamLiveStreamAbstractConfig config = null;

        for (String prefix : prefixes) {
            // The prefix may appear anywhere in the model. "CI-20" and "XCI-9" both match, and the
            // first hit ends the loop.
            if (m.contains(prefix)) {
                config = new DrarinexLiveStreamConfig1(n,m);
                break;
            }
        }

        return config;
    }
}
