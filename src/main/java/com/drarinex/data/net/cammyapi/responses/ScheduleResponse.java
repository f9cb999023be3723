/*
 * Gson-mapped schedule with an override mode, a timezone, and a map from string keys to Schedule.
 * Each Schedule is a list of PeriodItem entries, and each entry pairs a state with a start and end
 * string.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class ScheduleResponse
{
    public String overrideMode;
    public String timezone;

    /**
     * The JSON key "schedule" fills this map.
     */
    @SerializedName("schedule")
    public HashMap<String, Schedule> scheduleMap;

    public class Schedule
    {
        public List<PeriodItem> periods;
    }

    public class PeriodItem
    {
        public String state;
        public Period period;
    }

    public class Period
    {
        public String start;
        public String end;
    }
}
