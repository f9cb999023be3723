/*
 * Seat counts, total and available, alongside an email string.
 */
package com.drarinex.drarinex.data.net.responses;

public class AvailableSeatsResponse {
    public int total;
    public int available;
    public String email;
}
