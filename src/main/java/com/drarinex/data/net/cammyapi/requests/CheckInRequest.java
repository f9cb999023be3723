/*
 * Check-in body whose Gson keys differ from the Java names, such as requestId sent as
 * device_request_id; the nested location uses the short keys lat, lon, acc, ts and age.
 */
package com.drarinex.data.net.cammyapi.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInRequest {

    @SerializedName("device_request_id")
    public String requestId;

    @SerializedName("geofences")
    public List<String> geofences;

    /**
     * Has no SerializedName, so Gson writes it under the key location.
     */
    public LocationCheckIn location;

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
}
