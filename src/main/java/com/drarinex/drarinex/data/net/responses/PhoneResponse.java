/*
 * Phone number and extension, both held as strings.
 */
package com.drarinex.drarinex.data.net.responses;

public class PhoneResponse {
    public String number;
    public String extension;
}
