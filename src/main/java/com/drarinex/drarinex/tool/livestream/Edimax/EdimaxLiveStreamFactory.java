/*
 * Picks an Edimax config for a model string that contains a listed model name, and returns null
 * otherwise.
 */
package com.drarinex.drarinex.tool.livestream.Edimax;

public class EdimaxLiveStreamFactory {

    private final static String[] models = new String[] {
            "IC-3115W"
    };

    public static EdimaxLiveStreamAbstractConfig create(String name, String model) {
        EdimaxLiveStreamAbstractConfig config = null;
        
        for (String m : models) {
            // Substring, case-sensitive match: "EDIMAX IC-3115W" matches, while "ic-3115w" does
            // not. A null model throws NullPointerException.
            if (model.contains(m)) {
                config = new EdimaxLiveStreamConfig1(name, model);
                break;
            }
        }

        return config;
    }
}
