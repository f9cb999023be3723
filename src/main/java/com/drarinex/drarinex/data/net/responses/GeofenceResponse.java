package com.drarinex.drarinex.data.net.responses;

// Model class for the place geofence on the alarm.
public class GeofenceResponse {
    public Double lat;
    public Double lon;
    public Long radius;
    public Boolean enabled;
}
