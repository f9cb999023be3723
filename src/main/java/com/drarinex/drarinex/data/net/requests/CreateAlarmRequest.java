/*
 * Alarm creation payload with a name, a type and a schedule flag, plus lists of camera ID entries
 * and account entries and an optional nested geofence.
 */
package com.drarinex.drarinex.data.net.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateAlarmRequest {

	public String name;
    public String alarmType;
	public List<CameraRequest> cameras;  // just IDs
	public List<AccountRequest> accounts;
	public boolean scheduleEnabled;
	public GeofenceRequest location;

    public static class GeofenceRequest {
        public Double lat;
        public Double lon;
        public Long radius;
        public Boolean enabled;
    }

    /**
     * Boxed fields here can stay null, unlike the primitive scheduleEnabled flag above.
     */
    public static class AccountRequest {
        public String email;
        public Boolean in;
        public NotificationsRequest notifications;
    }

	public static class CameraRequest {

        /**
         * Gson writes and reads this field under the key _id.
         */
        @SerializedName("_id")
        public String id;

	}
}
