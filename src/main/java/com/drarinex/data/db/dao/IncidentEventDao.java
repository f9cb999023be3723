/*
 * ORMLite data-access interface for IncidentEvent rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.IncidentEvent;
import com.j256.ormlite.dao.Dao;

public interface IncidentEventDao extends Dao<IncidentEvent, String> {
}
