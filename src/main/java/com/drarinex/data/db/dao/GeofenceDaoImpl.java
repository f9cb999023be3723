/*
 * ORMLite DAO for GeofenceModel rows keyed by Long; the constructor only binds BaseDaoImpl to
 * GeofenceModel, so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.GeofenceModel;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class GeofenceDaoImpl extends BaseDaoImpl<GeofenceModel, Long> implements GeofenceDao {

    public GeofenceDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, GeofenceModel.class);
    }
}
