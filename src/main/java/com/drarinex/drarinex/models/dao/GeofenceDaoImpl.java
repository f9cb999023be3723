/*
 * Backs geofence rows with ORMLite's base DAO and converts in both directions between geofence
 * responses, stored models and alarm-request geofence entries.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.responses.GeofenceResponse;
import com.drarinex.drarinex.models.GeofenceModel;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class GeofenceDaoImpl extends BaseDaoImpl<GeofenceModel, Long> implements GeofenceDao {

    public GeofenceDaoImpl(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, GeofenceModel.class);
    }

    @Override
    public GeofenceModel parse(GeofenceResponse response) {

        GeofenceModel geofence = new GeofenceModel();

        // A missing latitude, longitude or radius defaults to zero; the radius is read with
        // longValue, so any fractional part of a floating value is dropped.
        geofence.setLatitude(null != response.lat ? response.lat.doubleValue() : 0D);
        geofence.setLongitude(null != response.lon ? response.lon.doubleValue() : 0D);
        geofence.setRadius(null != response.radius ? response.radius.longValue() : 0L);
        // Every parsed geofence is marked MAIN, whatever the response holds.
        geofence.setType(GeofenceModel.GeofenceType.MAIN);
        geofence.setEnabled(response.enabled);

        return geofence;
    }

    @Override
    public CreateAlarmRequest.GeofenceRequest reverseParse(GeofenceModel geofencemodel) {
        CreateAlarmRequest.GeofenceRequest geofenceRequest = new CreateAlarmRequest.GeofenceRequest();

        // A null model gives an empty request entry rather than null.
        if(geofencemodel == null)
            return geofenceRequest;

        geofenceRequest.lat = geofencemodel.getLatitude();
        geofenceRequest.lon = geofencemodel.getLongitude();
        geofenceRequest.radius = geofencemodel.getRadius();
        // A null enabled flag is sent as false.
        geofenceRequest.enabled = null == geofencemodel.getEnabled() ? false: geofencemodel.getEnabled();

        return geofenceRequest;
    }
}
