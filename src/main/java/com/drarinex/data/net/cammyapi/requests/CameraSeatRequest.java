/*
 * Builds a seats list that holds exactly one SeatRequest, made from the constructor's type and
 * enable flag.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.ArrayList;
import java.util.List;

public class CameraSeatRequest {

    List<SeatRequest> seats = new ArrayList<>();

    public CameraSeatRequest(String seatType, boolean enable) {
        SeatRequest seatRequest = new SeatRequest(seatType, enable);
        seats.add(seatRequest);
    }

    /**
     * Non-static inner class, so it can only be created with an enclosing CameraSeatRequest.
     */
    class SeatRequest {
        String type;
        boolean enable;

        public SeatRequest(String seatType, boolean enable) {
            this.type = seatType;
            this.enable = enable;
        }
    }
}
