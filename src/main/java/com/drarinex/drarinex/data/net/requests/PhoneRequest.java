/*
 * Phone number and extension, both held as plain strings.
 */
package com.drarinex.drarinex.data.net.requests;

public class PhoneRequest {

    public String number;

    public String extension;
}
