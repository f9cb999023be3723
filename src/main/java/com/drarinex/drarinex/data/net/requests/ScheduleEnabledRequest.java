/*
 * Single schedule flag, which defaults to false when not set.
 */
package com.drarinex.drarinex.data.net.requests;

public class ScheduleEnabledRequest {

    public boolean scheduleEnabled;
}
