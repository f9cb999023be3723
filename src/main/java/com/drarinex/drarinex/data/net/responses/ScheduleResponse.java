/*
 * Schedule with a timezone and an override mode. Each map entry holds a list of periods, and each
 * period item pairs a state with start and end strings.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.HashMap;
import java.util.List;

public class ScheduleResponse {
    public String timezone;
    /**
     * Map keys are plain strings; nothing here limits which keys appear.
     */
    public HashMap<String, Periods> schedule;
    public String overrideMode;

    public class Periods {
        public List<PeriodItem> periods;
    }

    public class PeriodItem {
        public String state;
        public Period period;
    }

    public class Period {
        public String start;
        public String end;
    }
}
