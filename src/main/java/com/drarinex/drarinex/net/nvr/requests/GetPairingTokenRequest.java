/*
 * Plain field holder: a client access token plus a name and email.
 */
package com.drarinex.drarinex.net.nvr.requests;

public class GetPairingTokenRequest {
    public String clientAccessToken;
    public String name;
    public String email;
}
