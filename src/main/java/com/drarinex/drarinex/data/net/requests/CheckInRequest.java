/*
 * Check-in payload whose @SerializedName annotations map fields to short JSON keys: a request ID,
 * a geofence list, and a nested location with coordinates, accuracy, timestamp and age.
 */
package com.drarinex.drarinex.data.net.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInRequest {
    @SerializedName("device_request_id")
    public String requestId;

    @SerializedName("geofences")
    public List<String> geofences;

    /**
     * Static nested class, so it can be built without an outer CheckInRequest instance.
     */
    public static class LocationCheckIn {
        @SerializedName("lat")
        public Double latitude;
        @SerializedName("lon")
        public Double longitude;
        @SerializedName("acc")
        public Float accuracy;
        @SerializedName("ts")
        public Float timestamp;
        @SerializedName("age")
        public Float age;
    }

    public LocationCheckIn location;
}
