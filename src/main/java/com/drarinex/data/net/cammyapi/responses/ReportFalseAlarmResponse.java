/*
 * Holds one success flag as a primitive boolean, so it is never null.
 */
package com.drarinex.data.net.cammyapi.responses;

public class ReportFalseAlarmResponse
{
    public boolean success;
}
