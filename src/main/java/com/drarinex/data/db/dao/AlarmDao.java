/*
 * ORMLite data-access interface for Alarm rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Alarm;
import com.j256.ormlite.dao.Dao;

public interface AlarmDao extends Dao<Alarm, String> {
}
