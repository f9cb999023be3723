/*
 * Maps a join row linking one timeline day to one incident. The day and incident pair is unique,
 * and the row cascades away when either the day or the incident is deleted. TimelineDay reads
 * these rows through its incident foreign collection.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TimelineDayIncident {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIMELINEDAY_ID = "timelineday_id";
    public static final String COLUMN_INCIDENT_ID = "incident_id";

    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long id;

    /**
     * Forms a unique combination with the incident column, so a given incident is linked to a day
     * at most once. Deleting the day removes the link.
     */
    @DatabaseField(columnName = COLUMN_TIMELINEDAY_ID, foreign = true,
            uniqueCombo = true, index = true,
            columnDefinition = "long references " + TimelineDay.TABLE_NAME + "(" + TimelineDay.COLUMN_ID + ") on delete cascade")
    private TimelineDay timelineDay;
    /**
     * This is a string foreign key to the incident table, and deleting the incident deletes its
     * day links.
     */
    @DatabaseField(columnName = COLUMN_INCIDENT_ID, foreign = true,
            uniqueCombo = true, index = true,
            columnDefinition = "string references incident(id) on delete cascade")
    private Incident incident;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public TimelineDay getTimelineDay() {
        return timelineDay;
    }

    public void setTimelineDay(TimelineDay timelineDay) {
        this.timelineDay = timelineDay;
    }

    public Incident getIncident() {
        return incident;
    }

    public void setIncident(Incident incident) {
        this.incident = incident;
    }

}
