/*
 * Converts seat entries from either account response shape into unsaved Seat objects and clears
 * the Seat table on request. Both parse overloads map the type string onto SeatsList.SEAT_TYPE and
 * copy total and available. They return null instead of a Seat when the type names no constant.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.Seat;
import com.drarinex.drarinex.models.SeatsList;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class SeatDaoImpl extends BaseDaoImpl<Seat, String> implements SeatDao {
    public SeatDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Seat.class);
    }

    @Override
    public void deleteAll() {
        try {
            Timber.i("beforetotal seat count: " + countOf());
            TableUtils.clearTable(connectionSource, Seat.class);
            Timber.i("aftertotal seat count: " + countOf());
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Seat parse(GetAccountResponse.SeatResponse seatResponse) {
        // The type is upper-cased before valueOf, so a lower-case type still matches its
        // upper-case constant name. An unknown name throws IllegalArgumentException, which is
        // logged and turned into a null return that callers must handle. The type itself must be
        // non-null, since toUpperCase on null throws NullPointerException, which is not caught
        // here.
        Seat seat = new Seat();
        //noinspection ConstantConditions
        try {
            seat.setType(SeatsList.SEAT_TYPE.valueOf(seatResponse.type.toUpperCase()));
        } catch (IllegalArgumentException ex) {
            Timber.e(ex, "receive undefined seat type : " + seatResponse.type);
            return null;
        }
        seat.setTotal(seatResponse.total);
        seat.setAvailable(seatResponse.available);
        return seat;
    }

    @Override
    public Seat parse(AccountResponse.SeatResponse seatResponse) {
        // This is the same mapping read through getters, with the same null return for an unknown
        // type and the same need for a non-null type.
        Seat seat = new Seat();
        try {
            seat.setType(SeatsList.SEAT_TYPE.valueOf(seatResponse.getType().toUpperCase()));
        } catch (IllegalArgumentException ex) {
            Timber.e(ex, "receive undefined seat type : " + seatResponse.getType());
            return null;
        }
        seat.setTotal(seatResponse.getTotal());
        seat.setAvailable(seatResponse.getAvailable());
        return seat;
    }
}
