/*
 * ORMLite DAO for Event rows keyed by String; every query, create, update and delete operation is
 * inherited from BaseDaoImpl.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Event;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class EventDaoImpl extends BaseDaoImpl<Event, String> implements EventDao {

    public EventDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Event.class);
    }

}
