/*
 * Alarm creation body combining a name, type, schedule flag, optional geofence and lists of
 * accounts and cameras, each entry type defined as a nested static class here.
 */
package com.drarinex.data.net.cammyapi.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateAlarmRequest {

    public List<AccountRequest> accounts;
    public String alarmType;
    public List<CameraRequest> cameras;
    public boolean scheduleEnabled;
    public String name;
    public GeofenceRequest location;

    /**
     * Request A Drarinex alarm geofence instance
     */
    public static class GeofenceRequest {
        public Double lat;
        public Double lon;
        public Long radius;
        public Boolean enabled;
    }

    public static class CameraRequest {
        /**
         * Gson writes the camera id under the _id key rather than id.
         */
        @SerializedName("_id")
        public String id;
    }

    /**
     * Request A Drarinex alarm user instance
     */
    public static class AccountRequest {
        public String email;
        public NotificationsRequest notifications;
        /**
         * Boxed Boolean, so it can be left null and not just true or false.
         */
        public Boolean in;
    }
}
