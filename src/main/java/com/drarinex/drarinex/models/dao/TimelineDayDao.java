/*
 * TimelineDay DAO contract keyed by Long that adds only deleteAll.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.TimelineDay;
import com.j256.ormlite.dao.Dao;

public interface TimelineDayDao extends Dao<TimelineDay, Long> {
    void deleteAll();
}
