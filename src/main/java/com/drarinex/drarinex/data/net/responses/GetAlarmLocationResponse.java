/*
 * Wraps the geofence, with its center, radius and enabled flag.
 */
package com.drarinex.drarinex.data.net.responses;

public class GetAlarmLocationResponse {
    public GeofenceResponse location;
}
