/*
 * Per-country dialing data: calling code, emergency number, and flags for calling police or owner.
 */
package com.drarinex.drarinex.data.net.responses;

public class CountryResponse {
    public String name;
    public String callingCode;
    public String code;
    public String emergency;
    public boolean callPolice;
    public boolean callOwner;
}
