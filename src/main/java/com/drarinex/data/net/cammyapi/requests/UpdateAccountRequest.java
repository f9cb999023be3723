/*
 * Holds an email and a password in public fields with no constructor, so callers set them
 * directly.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UpdateAccountRequest
{
    public String email;
    public String password;
}
