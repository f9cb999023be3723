/*
 * Backs the available-seat table with ORMLite's base DAO. It adds a full-table clear and a mapper
 * that turns a network seat response into an unsaved entity.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AvailableSeatsResponse;
import com.drarinex.drarinex.models.AvailableSeat;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class AvailableSeatDaoImpl extends BaseDaoImpl<AvailableSeat, String> implements AvailabelSeatDao {

	public AvailableSeatDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, AvailableSeat.class);
	}

	@Override
	public void deleteAll() {
		try {
			Timber.i("beforetotal available seat count: " + this.countOf());
			
			// Counts logged before and after the clear show whether it took effect; a SQL failure
			// is only printed and is not passed to the caller.
			TableUtils.clearTable(connectionSource, AvailableSeat.class);

			Timber.i("aftertotal available seat count: " + this.countOf());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public AvailableSeat parse(AvailableSeatsResponse response) {
		AvailableSeat seat = new AvailableSeat();
		// The response's email is used as the entity's string primary key.
		seat.setId(response.email);
		seat.setAvailable(response.available);
		seat.setTotal(response.total);

		return seat;
	}
}
