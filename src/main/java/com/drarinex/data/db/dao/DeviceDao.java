/*
 * ORMLite data-access interface for Device rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Device;
import com.j256.ormlite.dao.Dao;

public interface DeviceDao extends Dao<Device, String> {
}
