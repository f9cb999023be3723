/*
 * Holds a token string and an email address.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class GetPairingTokenResponse {
    public String token;
    public String email;
}
