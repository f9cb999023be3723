/*
 * Holds one privacy string, and its allowed values are not constrained here.
 */
package com.drarinex.drarinex.data.net.requests;

public class SetHAPrivacyRequest {

    public String privacy;
}
