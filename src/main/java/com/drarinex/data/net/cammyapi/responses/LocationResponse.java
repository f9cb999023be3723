/*
 * Latitude and longitude as nullable Doubles. The longitude key here is lng, not lon as in
 * GeofenceResponse.
 */
package com.drarinex.data.net.cammyapi.responses;

public class LocationResponse
{
    public Double lat;
    public Double lng;
}
