/*
 * Wraps a single pairing token string for a device pairing request.
 */
package com.drarinex.drarinex.tool.nvr;

public class PairDeviceRequest {

    public String pairingToken;

    public PairDeviceRequest(String pairingToken) {
        this.pairingToken = pairingToken;
    }

}
