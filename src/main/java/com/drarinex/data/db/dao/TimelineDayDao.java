/*
 * ORMLite DAO interface for TimelineDay rows with Long ids, adding deleteAll.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.TimelineDay;
import com.j256.ormlite.dao.Dao;

public interface TimelineDayDao extends Dao<TimelineDay, Long> {
    void deleteAll();
}
