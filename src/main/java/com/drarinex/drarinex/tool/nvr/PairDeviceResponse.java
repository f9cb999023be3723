/*
 * Holds a single device id field for a pairing response.
 */
package com.drarinex.drarinex.tool.nvr;

public class PairDeviceResponse {

    public String deviceId;

}
