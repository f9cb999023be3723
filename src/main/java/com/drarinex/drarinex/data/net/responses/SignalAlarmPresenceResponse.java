/*
 * Holds one presence flag; a missing key reads as false.
 */
package com.drarinex.drarinex.data.net.responses;

public class SignalAlarmPresenceResponse {
    public boolean in;
}
