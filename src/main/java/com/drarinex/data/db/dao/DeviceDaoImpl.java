/*
 * ORMLite DAO for Device rows keyed by String; the constructor only binds BaseDaoImpl to Device,
 * so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Device;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DeviceDaoImpl extends BaseDaoImpl<Device, String> implements DeviceDao {

    public DeviceDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Device.class);
    }

}
