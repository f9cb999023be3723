/*
 * Declares ORM access to incident-event rows plus a mapper from an incident-event network
 * response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.IncidentEventResponse;
import com.drarinex.drarinex.models.IncidentEvent;
import com.j256.ormlite.dao.Dao;

public interface IncidentEventDao extends Dao<IncidentEvent, String> {
	IncidentEvent parse(IncidentEventResponse response);
}
