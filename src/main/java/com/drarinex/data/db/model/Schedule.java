package com.drarinex.data.db.model;

import com.drarinex.data.db.dao.ScheduleDaoImpl;
import com.drarinex.domain.entities.ScheduleEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One period of an alarm's weekly schedule; start and end are milliseconds since midnight.
 */
@DatabaseTable(tableName = Schedule.TABLE_NAME, daoClass = ScheduleDaoImpl.class)
public class Schedule {
    public static final String TABLE_NAME = "schedule";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ALARM_ID = "home_alarm_id";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_TIMEZONE = "timezone";
    public static final String COLUMN_STATE = "state";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private Long id;

    /**
     * Deleting the alarm removes its schedules when foreign keys are enforced.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade", columnName = COLUMN_ALARM_ID, index = true, foreign = true)
    private Alarm alarm;

    @DatabaseField(columnName = COLUMN_DAY, dataType = DataType.ENUM_STRING)
    private ScheduleEntity.Day day;

    @DatabaseField(columnName = COLUMN_START_TIME)
    private long startTime;

    @DatabaseField(columnName = COLUMN_END_TIME)
    private long endTime;

    @DatabaseField(columnName = COLUMN_TIMEZONE)
    private String timeZone;

    @DatabaseField(columnName = COLUMN_STATE, dataType = DataType.ENUM_STRING)
    private ScheduleEntity.State state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public ScheduleEntity.Day getDay() {
        return day;
    }

    public void setDay(ScheduleEntity.Day day) {
        this.day = day;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public ScheduleEntity.State getState() {
        return state;
    }

    public void setState(ScheduleEntity.State state) {
        this.state = state;
    }
}
