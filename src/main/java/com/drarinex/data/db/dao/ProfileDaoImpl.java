/*
 * ORMLite DAO for Profile rows keyed by String; the constructor only binds BaseDaoImpl to Profile,
 * so every operation is inherited.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Profile;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ProfileDaoImpl extends BaseDaoImpl<Profile, String> implements ProfileDao {

    public ProfileDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Profile.class);
    }

}
