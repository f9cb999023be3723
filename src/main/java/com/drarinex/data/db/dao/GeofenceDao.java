/*
 * ORMLite data-access interface for GeofenceModel rows keyed by Long ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.GeofenceModel;
import com.j256.ormlite.dao.Dao;

public interface GeofenceDao extends Dao<GeofenceModel, Long> {
}
