/*
 * Event search parameters in which the dates become epoch seconds and every other value is stored
 * as passed, and null inputs stay null.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Date;
import java.util.List;

public class SearchEventsRequest {

    public List<String> cameras;
    public Integer minTimestamp;
    public Integer maxTimestamp;
    public String sort;
    public String dir;
    public Integer skip;
    public Integer limit;
    public Integer expand;

    public SearchEventsRequest(List<String> cameras, Date minDate, Date maxDate, String sort, String dir, Integer skip, Integer limit, Integer expand) {
        this.cameras = cameras;
        // Milliseconds are divided by 1000 and then cast to int, so 1700000000123 ms becomes
        // 1700000000. The int holds values only up to 2147483647 seconds.
        this.minTimestamp = minDate != null ? (int)(minDate.getTime() / 1000) : null;
        this.maxTimestamp = maxDate != null ? (int)(maxDate.getTime() / 1000) : null;
        this.sort = sort;
        this.dir = dir;
        this.skip = skip;
        this.limit = limit;
        this.expand = expand;
    }
}
