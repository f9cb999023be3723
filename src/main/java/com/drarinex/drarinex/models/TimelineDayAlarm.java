/*
 * Maps a join row linking one timeline day to one alarm. The pair is unique, and the row cascades
 * away when either side is deleted. TimelineDay reads these rows through its alarm foreign
 * collection.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * No table name is given, so ORMLite derives one from the class.
 */
@DatabaseTable
public class TimelineDayAlarm {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIMELINEDAY_ID = "timelineday_id";
    public static final String COLUMN_ALARM_ID = "alarm_id";

    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long id;

    /**
     * Forms a unique combination with the alarm column, so the same alarm can be attached to a
     * given day only once. Deleting the day row removes these links.
     */
    @DatabaseField(columnName = COLUMN_TIMELINEDAY_ID, foreign = true,
            uniqueCombo = true, index = true,
            columnDefinition = "long references " + TimelineDay.TABLE_NAME + "(" + TimelineDay.COLUMN_ID + ") on delete cascade")
    private TimelineDay timelineDay;
    /**
     * References the alarm by its string id. Deleting the alarm from homeAlarm also removes every
     * day link to it.
     */
    @DatabaseField(columnName = COLUMN_ALARM_ID, foreign = true,
            uniqueCombo = true, index = true,
            columnDefinition = "string references homeAlarm(id) on delete cascade")
    private Alarm alarm;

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

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

}
