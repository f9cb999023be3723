/*
 * Holds one armed flag; a missing key reads as false.
 */
package com.drarinex.drarinex.data.net.responses;

public class FetchAlarmArmResponse {
    public boolean armed;
}
