package com.drarinex.drarinex.alarm;

import java.util.List;

/**
 * Response of an alarm list sync: id lists per change kind, plus a hasMore flag.
 */
public class SyncAlarmListRes {

    public List<String> alarmIds;
    public List<String> deletedIds;
    public List<String> updatedIds;
    public List<String> createdIds;
    public boolean hasMore;
}
