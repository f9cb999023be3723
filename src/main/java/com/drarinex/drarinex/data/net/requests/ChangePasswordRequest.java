/*
 * Holds a password and an old password as two plain public strings.
 */
package com.drarinex.drarinex.data.net.requests;

public class ChangePasswordRequest {

    public String password;

    public String oldPassword;
}
