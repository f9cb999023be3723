/*
 * Email and password strings, each null unless the caller sets it.
 */
package com.drarinex.drarinex.data.net.requests;

public class UpdateAccountRequest {
    public String email;
    public String password;
}
