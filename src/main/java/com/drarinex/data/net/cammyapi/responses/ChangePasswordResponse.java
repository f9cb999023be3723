/*
 * Holds an access token and a nullable flag saying whether a new password is required.
 */
package com.drarinex.data.net.cammyapi.responses;

public class ChangePasswordResponse
{
    public String accessToken;
    public Boolean newPasswordRequired;
}
