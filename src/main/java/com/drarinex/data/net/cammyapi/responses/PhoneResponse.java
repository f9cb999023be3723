/*
 * A phone number and an extension, both kept as strings.
 */
package com.drarinex.data.net.cammyapi.responses;

public class PhoneResponse
{
    public String number;
    public String extension;
}
