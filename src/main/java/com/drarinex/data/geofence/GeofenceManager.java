/*
 * Declares operations to add, remove and clear geofences, keyed by location id, and to stop
 * monitoring.
 */
package com.drarinex.data.geofence;

import com.drarinex.data.db.model.GeofenceModel;

import java.util.List;

public interface GeofenceManager {
    void add(GeofenceModel geofence);
    void addAll(List<GeofenceModel> geofenceList);
    void remove(String locationId);
    void removeAll(List<String> locationIdList);
    void clear();
    void stopMonitoring();
}
