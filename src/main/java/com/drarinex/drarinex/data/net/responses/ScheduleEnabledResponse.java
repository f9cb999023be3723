/*
 * Holds one schedule-enabled flag; a missing key reads as false.
 */
package com.drarinex.drarinex.data.net.responses;

public class ScheduleEnabledResponse {
    public boolean scheduleEnabled;
}
