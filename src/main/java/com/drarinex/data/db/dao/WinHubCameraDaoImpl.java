/*
 * ORMLite DAO for WinHubCamera rows keyed by Long; the constructor only binds BaseDaoImpl to
 * WinHubCamera, so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.WinHubCamera;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WinHubCameraDaoImpl extends BaseDaoImpl<WinHubCamera, Long> implements WinHubCameraDao {

    public WinHubCameraDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, WinHubCamera.class);
    }

}
