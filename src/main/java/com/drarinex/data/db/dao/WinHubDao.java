/*
 * ORMLite data-access interface for WinHub rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.WinHub;
import com.j256.ormlite.dao.Dao;

public interface WinHubDao extends Dao<WinHub, String> {
}
