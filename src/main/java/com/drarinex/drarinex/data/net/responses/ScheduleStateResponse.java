/*
 * Home id with an active value held as a string, not a boolean.
 */
package com.drarinex.drarinex.data.net.responses;

public class ScheduleStateResponse {
    public String homeId;
    public String active;
}
