/*
 * A total count beside the list of events; nothing here ties the two.
 */
package com.drarinex.drarinex.data.net.responses;

import java.util.List;

public class SearchEventResponse {
    public int total;
    public List<EventResponse> events;
}
