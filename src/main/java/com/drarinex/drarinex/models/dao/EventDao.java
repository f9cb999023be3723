/*
 * Declares ORM access to event rows plus a mapper from an event network response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.drarinex.models.Event;
import com.j256.ormlite.dao.Dao;

public interface EventDao extends Dao<Event, String> {
	Event parse(EventResponse response);
}
