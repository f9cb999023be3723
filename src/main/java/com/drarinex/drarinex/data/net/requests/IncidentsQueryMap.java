package com.drarinex.drarinex.data.net.requests;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * requests for incidents allow the following query parameters
 "num_events": 30,
 "limit": 10,
 "min_timestamp": 1234567,
 "max_timestamp": 1234568,
 "dir": "asc",
 "home_id": "abcdefg"

 * The dir property defaults to 'desc' or descending, but it can also be requested in ascending order.
 * The home_id filter can also be applied to only retrieve incidents that occurred at a specific alarm.
 */
public class IncidentsQueryMap {

    private String dir = "desc";
    private Date minTimestamp;
    private Date maxTimestamp;
    private Integer limit;
    private Integer eventNum;
    private String alarmId;

    public IncidentsQueryMap() {
    }

    /**
     * Each setter returns this, so calls can be chained before build().
     */
    public IncidentsQueryMap limit(int limit) {
        this.limit = limit;
        return this;
    }

    public IncidentsQueryMap eventNum(int eventNum) {
        this.eventNum = eventNum;
        return this;
    }

    public IncidentsQueryMap minTimestamp(Date minTimestamp) {
        this.minTimestamp = minTimestamp;
        return this;
    }

    public IncidentsQueryMap maxTimestamp(Date maxTimestamp) {
        this.maxTimestamp = maxTimestamp;
        return this;
    }

    public IncidentsQueryMap alarmId(String alarmId) {
        this.alarmId = alarmId;
        return this;
    }

    /**
     * Only "asc" or "desc" is ever set; false puts back the default.
     */
    public IncidentsQueryMap ascending(boolean ascending) {

        if (ascending) {
            dir = "asc";
        } else {
            dir = "desc";
        }

        return this;
    }

    public Date getMinTimestamp() {
        return minTimestamp;
    }

    public Date getMaxTimestamp() {
        return maxTimestamp;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getAlarmId() {
        return alarmId;
    }

    /**
     * Unset values are left out of the map; dir is always present.
     */
    public Map<String, String> build() {

        Map<String, String> map = new HashMap<>();

        if (limit != null) {
            map.put("limit", String.valueOf(limit));
        }

        if (eventNum != null) {
            map.put("num_events", String.valueOf(eventNum));
        }

        if (minTimestamp != null) {
            // Converts milliseconds to whole epoch seconds, dropping the rest: 1234567890 ms
            // becomes "1234567".
            map.put("min_timestamp", String.valueOf(minTimestamp.getTime() / 1000));
        }

        if (maxTimestamp != null) {
            map.put("max_timestamp", String.valueOf(maxTimestamp.getTime() / 1000));
        }

        if (alarmId != null) {
            // The alarm id is sent under the name home_id.
            map.put("home_id", alarmId);
        }

        map.put("dir", String.valueOf(dir));

        return map;
    }
}
