/*
 * Declares ORM access to geofence rows, conversion from a geofence response, and conversion back
 * into the geofence part of an alarm-creation request.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.responses.GeofenceResponse;
import com.drarinex.drarinex.models.GeofenceModel;
import com.j256.ormlite.dao.Dao;

public interface GeofenceDao extends Dao<GeofenceModel, Long> {

    GeofenceModel parse(GeofenceResponse response);
    CreateAlarmRequest.GeofenceRequest reverseParse(GeofenceModel geofencemodel);
}
