/*
 * Per-country data: name, codes, an emergency string, and flags saying whether to call the owner
 * or the police.
 */
package com.drarinex.data.net.cammyapi.responses;

public class CountryResponse
{
    public String name;
    public String code;
    public String callingCode;
    public String emergency;
    public boolean callOwner;
    public boolean callPolice;
}
