/*
 * ORMLite DAO for Schedule rows keyed by Long; the constructor only binds BaseDaoImpl to Schedule,
 * so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Schedule;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ScheduleDaoImpl extends BaseDaoImpl<Schedule, Long> implements ScheduleDao {

    public ScheduleDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Schedule.class);
    }
}
