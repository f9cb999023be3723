/*
 * Removal modes GeofenceRemover uses: by PendingIntent or by a list of request ids.
 */
package com.drarinex.drarinex.tool.geofence;

public enum GeofenceUtils$REMOVE_TYPE {
    INTENT, LIST
}
