/*
 * Six String address parts, each null unless set by the caller.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ModifyAddressRequest {

    public String street;
    public String crossStreet;
    public String city;
    public String region;
    public String country;
    public String postcode;
}
