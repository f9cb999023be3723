/*
 * ORMLite DAO for Alarm rows keyed by String; every query, create, update and delete operation is
 * inherited from BaseDaoImpl.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Alarm;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class AlarmDaoImpl extends BaseDaoImpl<Alarm, String> implements AlarmDao {

    public AlarmDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Alarm.class);
    }

}
