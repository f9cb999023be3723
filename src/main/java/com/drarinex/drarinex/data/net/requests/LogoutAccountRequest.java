/*
 * Carries a single token string supplied to the constructor.
 */
package com.drarinex.drarinex.data.net.requests;

public class LogoutAccountRequest {


    public LogoutAccountRequest(String token) {
        this.token = token;
    }

    public String token;
}
