/*
 * Declares ORM access to location rows plus a mapper from a location network response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.LocationResponse;
import com.drarinex.drarinex.models.Location;
import com.j256.ormlite.dao.Dao;

public interface LocationDao extends Dao<Location, String> {
	Location parse(LocationResponse response);
}
