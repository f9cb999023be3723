/*
 * Schedule DAO contract keyed by Long, with a no-argument parse and deleteAll.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.Schedule;
import com.j256.ormlite.dao.Dao;

public interface ScheduleDao extends Dao<Schedule, Long> {
    Schedule parse();

    void deleteAll();
}
