/*
 * Six address string fields, each left null unless the caller sets it.
 */
package com.drarinex.drarinex.data.net.requests;

public class ModifyAddressRequest {
    public String country;
    public String region;
    public String city;
    public String street;
    public String crossStreet;
    public String postcode;
}
