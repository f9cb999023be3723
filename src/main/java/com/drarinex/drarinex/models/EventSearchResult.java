package com.drarinex.drarinex.models;

import java.util.List;

public class EventSearchResult {
    public List<String> eventIds;
    public int totalCount;

    public EventSearchResult() {
        // A value of -1 means the total was never set.
        this.totalCount = -1;  // Set invalid value by default.
    }
}
