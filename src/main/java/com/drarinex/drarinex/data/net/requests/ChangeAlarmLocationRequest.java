/*
 * Location settings held in boxed fields. The four-argument constructor fills all of them, while
 * the one-argument form sets only enabled and leaves coordinates and radius null.
 */
package com.drarinex.drarinex.data.net.requests;

public class ChangeAlarmLocationRequest {
    public Double lat;
    public Double lon;
    public Long radius;
    public Boolean enabled;

    public ChangeAlarmLocationRequest(double lat, double lon, long radius, boolean enabled) {
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
        this.enabled = enabled;
    }

    public ChangeAlarmLocationRequest(boolean enabled) {
        this.enabled = enabled;
    }
}
