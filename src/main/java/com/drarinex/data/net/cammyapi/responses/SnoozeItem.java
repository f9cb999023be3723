/*
 * An immutable-looking pair of Dates, a timestamp and an until time, set by the constructor and
 * read through getters. The fields hold the same Date objects that were passed in, so changing
 * those objects elsewhere changes what the getters return.
 */
package com.drarinex.data.net.cammyapi.responses;

import java.util.Date;

public final class SnoozeItem
{
    private final Date timestamp;
    private final Date until;

    public SnoozeItem(Date timestamp, Date until)
    {
        this.timestamp = timestamp;
        this.until = until;
    }

    public final Date getTimestamp()
    {
        return timestamp;
    }

    public final Date getUntil()
    {
        return until;
    }
}
