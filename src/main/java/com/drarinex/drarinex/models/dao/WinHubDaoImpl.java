/*
 * ORMLite DAO for WinHub rows keyed by String. It adds no methods of its own, so all its behaviour
 * comes from BaseDaoImpl.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.models.WinHub;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WinHubDaoImpl extends BaseDaoImpl<WinHub, String> implements WinHubDao {
    public WinHubDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WinHub.class);
    }
}
