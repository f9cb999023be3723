/*
 * ORMLite data-access interface for Schedule rows keyed by Long ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Schedule;
import com.j256.ormlite.dao.Dao;

public interface ScheduleDao extends Dao<Schedule, Long> {
}
