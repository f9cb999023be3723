/*
 * Converts a millisecond duration to whole seconds, dropping the remainder, so 90500 gives 90.
 */
package com.drarinex.drarinex.data.net.requests;

public class SnoozeAlarmRequest {

    public int duration;

    public SnoozeAlarmRequest(int durationMillis) {
        this.duration = durationMillis / 1000;
    }
}
