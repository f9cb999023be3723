/*
 * ORMLite data-access interface for Event rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Event;
import com.j256.ormlite.dao.Dao;

public interface EventDao extends Dao<Event, String> {
}
