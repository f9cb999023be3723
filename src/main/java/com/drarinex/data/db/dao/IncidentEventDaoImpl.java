/*
 * ORMLite DAO for IncidentEvent rows keyed by String; the constructor only binds BaseDaoImpl to
 * IncidentEvent, so every query and write operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.IncidentEvent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class IncidentEventDaoImpl extends BaseDaoImpl<IncidentEvent, String> implements IncidentEventDao {

    public IncidentEventDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, IncidentEvent.class);
    }

}
