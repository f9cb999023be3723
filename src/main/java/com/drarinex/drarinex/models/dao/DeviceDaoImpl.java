/*
 * Backs the device table with ORMLite's base DAO and adds a clear that empties the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.Device;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class DeviceDaoImpl extends BaseDaoImpl<Device, String> implements DeviceDao {
	public DeviceDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Device.class);
	}

	@Override
	public void deleteAll() {
		try {
			Timber.i("before total device count: " + this.countOf());

			// Row counts logged around the clear confirm its effect; a SQL error is printed and
			// swallowed, so callers are not told the table may still hold rows.
			TableUtils.clearTable(connectionSource, Device.class);

			Timber.i("after total device count: " + this.countOf());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
