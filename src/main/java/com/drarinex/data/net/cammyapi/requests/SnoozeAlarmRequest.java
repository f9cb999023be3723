/*
 * Holds a snooze duration that the constructor converts to whole seconds.
 */
package com.drarinex.data.net.cammyapi.requests;

public class SnoozeAlarmRequest
{
    public int duration;

    public SnoozeAlarmRequest(int durationInMillis)
    {
        // Integer division truncates, so 1999 gives 1 and any value under 1000 gives 0.
        this.duration = durationInMillis / 1000; // milliseconds to seconds
    }
}
