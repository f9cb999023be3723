/*
 * ORMLite DAO for Schedule rows keyed by Long. Its parse returns a fresh, unsaved Schedule, and
 * deleteAll clears the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.Schedule;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class ScheduleDaoImpl extends BaseDaoImpl<Schedule, Long> implements ScheduleDao {
    public ScheduleDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Schedule.class);
    }

    @Override
    public Schedule parse() {
        return new Schedule();
    }

    @Override
    public void deleteAll() {
        // Counts before and after clearing are logged. An SQLException at any step stops the rest
        // and is printed, never rethrown.
        try {
            Timber.i("beforetotal schedule count: " + countOf());
            TableUtils.clearTable(connectionSource, Schedule.class);
            Timber.i("aftertotal schedule count: " + countOf());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
