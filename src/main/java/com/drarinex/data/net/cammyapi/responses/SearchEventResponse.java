/*
 * A search result: a total count and a list of EventResponse entries.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.List;

public class SearchEventResponse
{
    public int total;
    public List<EventResponse> events;
}
