/*
 * newPasswordRequired is boxed, so an absent key gives null rather than false.
 */
package com.drarinex.drarinex.data.net.responses;

public class ChangePasswordResponse {
    public Boolean newPasswordRequired;
    public String accessToken;
}
