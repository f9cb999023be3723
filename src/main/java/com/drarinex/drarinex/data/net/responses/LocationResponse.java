package com.drarinex.drarinex.data.net.responses;

/**
 * Model class for the geolocation of the camera.
 */

public class LocationResponse {
    public Double lat;
    public Double lng;
}
