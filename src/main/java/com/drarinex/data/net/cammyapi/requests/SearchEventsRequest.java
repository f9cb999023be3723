/*
 * Event search parameters: camera ids, a time range, sort field and direction, and paging through
 * skip and limit.
 */
package com.drarinex.data.net.cammyapi.requests;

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

    public SearchEventsRequest(List<String> cameras, Date minDate, Date maxDate, String sort, String dir, Integer skip,
                               Integer limit, Integer expand) {
        this.cameras = cameras;
        // A Date becomes seconds cast to int, and a null date stays null. Example: 90500 ms
        // becomes 90.
        this.minTimestamp = minDate != null ? (int) (minDate.getTime() / 1000) : null;
        this.maxTimestamp = maxDate != null ? (int) (maxDate.getTime() / 1000) : null;
        this.sort = sort;
        this.dir = dir;
        this.skip = skip;
        this.limit = limit;
        this.expand = expand;
    }
}
