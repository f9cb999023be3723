/*
 * Seat DAO contract keyed by String: a parse overload for the seat entries of each account
 * response shape, plus deleteAll to empty the table.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.models.Seat;
import com.j256.ormlite.dao.Dao;

public interface SeatDao extends Dao<Seat, String> {
    Seat parse(GetAccountResponse.SeatResponse seatResponse);
    Seat parse(AccountResponse.SeatResponse seatResponse);

    void deleteAll();
}
