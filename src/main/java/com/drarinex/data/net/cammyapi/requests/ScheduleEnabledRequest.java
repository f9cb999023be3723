/*
 * Single primitive schedule flag, so it defaults to false.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ScheduleEnabledRequest {
    public boolean scheduleEnabled;
}
