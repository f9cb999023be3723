/*
 * Sensitivity level, an arm setting holding a delay, and a geofence.
 */
package com.drarinex.drarinex.data.net.responses;

public class SensitivityResponse {
    public ArmResponse arm;
    public int sensitivity;
    public GeofenceResponse location;

    public class ArmResponse {
        Long delay;
    }
}
