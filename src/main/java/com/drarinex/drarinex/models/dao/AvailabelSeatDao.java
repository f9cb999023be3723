/*
 * Declares ORM access to available-seat rows, plus conversion from a seat response and a
 * table-wide clear.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AvailableSeatsResponse;
import com.drarinex.drarinex.models.AvailableSeat;
import com.j256.ormlite.dao.Dao;

public interface AvailabelSeatDao extends Dao<AvailableSeat, String> {
	AvailableSeat parse(AvailableSeatsResponse response);
	void deleteAll();
}
