/*
 * Backs location rows with ORMLite's base DAO and builds an unsaved location from a response's
 * coordinates.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.LocationResponse;
import com.drarinex.drarinex.models.Location;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class LocationDaoImpl extends BaseDaoImpl<Location, String> implements LocationDao {
	public LocationDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Location.class);
	}

	@Override
	public Location parse(LocationResponse response) {
		Location location = new Location();
		// Only lat and lng are copied; no id is set, so the entity's string key stays unassigned
		// here.
		location.setLatitude(response.lat);
		location.setLongitude(response.lng);

		return location;
	}
}
