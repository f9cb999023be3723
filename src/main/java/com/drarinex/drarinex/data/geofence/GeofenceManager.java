package com.drarinex.drarinex.data.geofence;

import com.drarinex.drarinex.models.GeofenceModel;

import java.util.List;

/**
 * A manager interface responsible for setting up geofences and monitoring enter/exit events for those fences
 */
public interface GeofenceManager {

    /**
     * Begins monitoring for geofence enter and exit events
     */
    void startMonitoring();

    /**
     * Adds a new geofence to the manager
     *
     * @param geofenceModel a data model object that describes the geofence to be added
     */
    void addGeofence(GeofenceModel geofenceModel);

    /**
     * Adds a new list of geofences to the manager
     *
     * @param geofenceModels a list of data model objects that describes the geofences to be added
     */
    void addGeofences(List<GeofenceModel> geofenceModels);

    /**
     * Removes a single geofence from the manager
     *
     * @param geofenceId the geofence to be removed
     */
    void removeGeofence(String geofenceId);

    /**
     * Removes a list of geofences from the manager
     *
     * @param geofenceIds the geofences to be removed
     */
    void removeGeofences(List<String> geofenceIds);

    /**
     * Stops monitoring for geofence enter and exit events.
     */
    void stopMonitoring();
}
