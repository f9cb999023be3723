/*
 * Success flag plus a list of SnoozeItem entries.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.List;

public class SnoozeAlarmResponse {
    public boolean success;
    public List<SnoozeItem> snooze;
}
