/*
 * Schedule payload holding a timezone, an override mode and a map from string keys to period
 * lists, where each period item has start and end strings and a state.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.HashMap;
import java.util.List;

public class ScheduleRequest {

	public String timezone;

	public String overrideMode;

	public HashMap<String, Periods> schedule;

    public static class Periods {
        public List<PeriodItem> periods;
    }

    public static class PeriodItem {
        public Period period;
        public String state;
    }

    public static class Period {
        public String start;
        public String end;
    }

}
