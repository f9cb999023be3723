/*
 * ORMLite DAO for Camera rows keyed by String; the constructor only binds BaseDaoImpl to Camera,
 * so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Camera;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CameraDaoImpl extends BaseDaoImpl<Camera, String> implements CameraDao {

    public CameraDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Camera.class);
    }

}
