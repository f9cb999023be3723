/*
 * Geofence centre, radius and enabled flag. The boxed types let each value be null when it is
 * absent.
 */
package com.drarinex.data.net.cammyapi.responses;

public class GeofenceResponse
{
    public Double lat;
    public Double lon;
    public Long radius;
    public Boolean enabled;
}
