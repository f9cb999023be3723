/*
 * Declares ORM access to device rows and a table-wide clear.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.Device;
import com.j256.ormlite.dao.Dao;

public interface DeviceDao extends Dao<Device, String> {
	void deleteAll();
}
