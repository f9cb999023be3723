/*
 * Maps a snooze period for one alarm in the local_snooze table: a start and end time stored as
 * epoch milliseconds, plus a used flag. No daoClass is given, so ORMLite's default DAO handles
 * this type.
 */
package com.drarinex.drarinex.models;

import com.drarinex.data.db.model.Alarm;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = LocalSnooze.TABLE_NAME)
public class LocalSnooze {
    public static final String TABLE_NAME = "local_snooze";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_ALARM_ID = "home_id";
    public static final String COLUMN_USED = "used";

    /**
     * generatedId lets the database assign the Long key on create, so the id is null on a new
     * object until it has been saved.
     */
    @DatabaseField(columnName = COLUMN_ID, index = true, generatedId = true)
    private Long id;

    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
    private Date startTime;

    @DatabaseField(columnName = COLUMN_END_TIME, dataType = DataType.DATE_LONG)
    private Date endTime;

    /**
     * Stored in column home_id as the alarm's id. Without foreignAutoRefresh, an Alarm read back
     * has only its id filled in until it is refreshed. The column definition declares deletion
     * along with the homeAlarm row.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade", columnName = COLUMN_ALARM_ID, index = true, foreign = true)
    private Alarm alarm;

    /**
     * A primitive boolean, so it defaults to false and can never be null in Java.
     */
    @DatabaseField(columnName = COLUMN_USED)
    private boolean used;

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

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
