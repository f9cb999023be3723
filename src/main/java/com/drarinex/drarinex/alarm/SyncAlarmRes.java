package com.drarinex.drarinex.alarm;

/**
 * One alarm's id with its armed and deleted flags, both false by default.
 */
public class SyncAlarmRes {

    public String alarmId;
    public boolean isArmed = false;
    public boolean isDeleted = false;

}
