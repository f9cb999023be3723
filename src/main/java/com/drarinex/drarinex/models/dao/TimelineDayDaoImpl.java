/*
 * ORMLite DAO for TimelineDay rows keyed by Long, whose one addition is a deleteAll that empties
 * the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.TimelineDay;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class TimelineDayDaoImpl extends BaseDaoImpl<TimelineDay, Long> implements TimelineDayDao {
    public TimelineDayDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TimelineDay.class);
    }

    @Override
    public void deleteAll() {
        // Clears the whole table with TableUtils, logging counts before and after. An SQLException
        // ends the steps early and is printed, not rethrown.
        try {
            Timber.i("beforetotal timelineday count: " + countOf());
            TableUtils.clearTable(connectionSource, TimelineDay.class);
            Timber.i("aftertotal timelineday count: " + countOf());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
