/*
 * ORMLite DAO for TimelineDay rows keyed by Long, adding deleteAll, which empties the table with
 * TableUtils.clearTable and logs the row count before and after.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.TimelineDay;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class TimelineDayDaoImpl extends BaseDaoImpl<TimelineDay, Long> implements TimelineDayDao {

    public TimelineDayDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, TimelineDay.class);
    }

    @Override
    public void deleteAll() {
        // A SQLException from either count or the clear is only printed, and the method then
        // returns normally.
        try {
            Timber.i("beforetotal timelineday count: "+countOf());
            TableUtils.clearTable(connectionSource, TimelineDay.class);
            Timber.i("aftertotal timelineday count: "+countOf());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
