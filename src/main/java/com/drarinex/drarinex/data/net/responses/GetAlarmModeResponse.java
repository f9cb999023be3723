/*
 * Holds one mode flag; a missing key reads as false.
 */
package com.drarinex.drarinex.data.net.responses;

public class GetAlarmModeResponse {
    public boolean mode;
}
