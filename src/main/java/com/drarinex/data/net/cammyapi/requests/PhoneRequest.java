/*
 * Phone number and extension, both Strings, so leading zeros are kept.
 */
package com.drarinex.data.net.cammyapi.requests;

public class PhoneRequest {

    public String number;
    public String extension;
}
