/*
 * Fluent builder for incident query parameters: each setter stores its value and returns this for
 * chaining, and build turns the stored values into a String map.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IncidentsQueryMap {
    private String alarmId;
    private Date minTimestamp;
    private Date maxTimestamp;
    private Integer eventNum;
    private Integer limit;
    /**
     * Defaults to descending order when ascending is never called.
     */
    private String dir = "desc";

    /**
     * Only non-null fields are added, so unset options are left out of the map, while dir is
     * always present. Example: limit(20).ascending(true) yields only limit=20 and dir=asc.
     */
    public Map<String, String> build() {
        Map<String, String> result = new HashMap<>();
        if (limit != null) {
            result.put("limit", String.valueOf(limit));
        }
        if (eventNum != null) {
            result.put("num_events", String.valueOf(eventNum));
        }
        if (minTimestamp != null) {
            // Converts milliseconds to whole seconds by integer division, so 1500999 ms becomes
            // 1500.
            result.put("min_timestamp", String.valueOf(minTimestamp.getTime() / 1000));
        }
        if (maxTimestamp != null) {
            result.put("max_timestamp", String.valueOf(maxTimestamp.getTime() / 1000));
        }
        if (alarmId != null) {
            // The alarm id is sent under the home_id key.
            result.put("home_id", alarmId);
        }
        result.put("dir", String.valueOf(dir));
        return result;
    }

    public IncidentsQueryMap alarmId(String idAlarm) {
        this.alarmId = idAlarm;
        return this;
    }

    public IncidentsQueryMap eventNum(int eventNum) {
        this.eventNum = eventNum;
        return this;
    }

    public IncidentsQueryMap minTimestamp(Date date) {
        this.minTimestamp = date;
        return this;
    }

    public IncidentsQueryMap maxTimestamp(Date date) {
        this.maxTimestamp = date;
        return this;
    }

    public IncidentsQueryMap limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Passing false resets to desc, so the last call wins.
     */
    public IncidentsQueryMap ascending(boolean value) {
        if (value) {
            this.dir = "asc";
        } else {
            this.dir = "desc";
        }

        return this;
    }

    /**
     * Getters cover only four fields; eventNum and dir have none.
     */
    public String getAlarmId() {
        return alarmId;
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
}
