/*
 * Holds one success flag; false when the JSON leaves it out.
 */
package com.drarinex.drarinex.data.net.responses;

public class ReportFalseAlarmResponse {
    public boolean success;
}
