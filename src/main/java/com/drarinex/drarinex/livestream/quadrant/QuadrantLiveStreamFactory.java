/*
 * Returns a Quadrant config when the model contains "ADS-450" as a case-sensitive substring, and
 * null otherwise; a null model throws NullPointerException.
 */
package com.drarinex.drarinex.livestream.quadrant;

public class QuadrantLiveStreamFactory {
    private static final String[] models  = new String[]{
            "ADS-450"
    };


    public static QuadrantLiveStreamAbstractConfig createConfig(String address, String model) {

        for (String m: models) {
            if(model.contains(m)) return new QuadrantLiveStreamConfig1(address, model);
        }
        return null;
    }
}
