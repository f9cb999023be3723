/*
 * Declares ORM access to incident rows, a mapper from an incident response, and a table-wide
 * clear.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.IncidentResponse;
import com.drarinex.drarinex.models.Incident;
import com.j256.ormlite.dao.Dao;

public interface IncidentDao extends Dao<Incident, String> {
	Incident parse(IncidentResponse response);
	void deleteAll();
}
