/*
 * ORMLite DAO for WinHub rows keyed by String; the constructor only binds BaseDaoImpl to WinHub,
 * so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.WinHub;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WinHubDaoImpl extends BaseDaoImpl<WinHub, String> implements WinHubDao {

    public WinHubDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, WinHub.class);
    }

}
