/*
 * ORMLite data-access interface for Profile rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Profile;
import com.j256.ormlite.dao.Dao;

public interface ProfileDao extends Dao<Profile, String> {
}
