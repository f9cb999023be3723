/*
 * Builds a seat list with one entry, made from the constructor's type and enable flag.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.ArrayList;
import java.util.List;

public class CameraSeatRequest {

    List<SeatRequest> seats = new ArrayList<>();

    public CameraSeatRequest(String type, boolean enable) {
        seats.add(new SeatRequest(type, enable));
    }

    /**
     * Non-static inner class, so each entry is tied to the request that encloses it.
     */
    class SeatRequest {
        String type;
        boolean enable;

        public SeatRequest(String type, boolean enable) {
            this.type = type;
            this.enable = enable;
        }
    }

}
