/*
 * Maps a snooze period tied to one alarm. It stores a start and an end time as epoch milliseconds,
 * and the row is removed when its alarm row is deleted.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = Snooze.TABLE_NAME)
public class Snooze {

    public static final String TABLE_NAME = "snooze";

    public static final String COLUMN_ID = "id";
    /**
     * The Java name says alarm, but the stored column is named home_id. Queries must use this
     * constant rather than a literal column name.
     */
    public static final String COLUMN_ALARM_ID = "home_id";

    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true, index = true)
    private Long id;

    /**
     * This is a foreign reference to the homeAlarm table with on delete cascade, so deleting an
     * alarm removes its snoozes.
     */
    @DatabaseField(columnName = COLUMN_ALARM_ID, foreign = true, index = true,
            columnDefinition = "string references homeAlarm(id) on delete cascade")
    private Alarm alarm;

    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
    private Date startTime;
    @DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG)
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

}
