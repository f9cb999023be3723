package com.drarinex.drarinex.geofence;

/**
 * Holds constants shared by the geofence classes.
 */
public final class GeofenceUtils {

    // Defines an enum that identifies the types of removal requests to handle
    public enum REMOVE_TYPE {INTENT, LIST}


}
