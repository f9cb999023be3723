/*
 * The constructor renames its arguments to short fields: latitude to lat, longitude to lon, meters
 * to radius; boxed types allow null.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ChangeAlarmLocationRequest {

    public Double lat;
    public Double lon;
    public Long radius;
    public Boolean enabled;

    public ChangeAlarmLocationRequest(Double latitude, Double longitude, Long meters, Boolean enabled) {
        lat = latitude;
        lon = longitude;
        radius = meters;
        this.enabled = enabled;
    }
}
