/*
 * A success flag plus a list of SnoozeItem periods.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.List;

public class SnoozeAlarmResponse
{
    public boolean success;
    public List<SnoozeItem> snooze;
}
