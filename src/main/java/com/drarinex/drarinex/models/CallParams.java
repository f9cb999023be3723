/*
 * Persists one call setting tied to an alarm: the kind of call, a delay and an enabled flag, with
 * CallParamsDaoImpl as the table's DAO. The database generates the id on insert, and the alarm
 * link is stored as the alarm's id in the alarm_id column.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.CallParamsDaoImpl;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Call settings belonging to an Alarm.
 */
@DatabaseTable(tableName = CallParams.TABLE_NAME, daoClass = CallParamsDaoImpl.class)
public class CallParams {
    public static final String TABLE_NAME = "callparams";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ALARM_ID = "alarm_id";
    public static final String COLUMN_CALL_TYPE = "call_type";
    public static final String COLUMN_DELAY = "delay";
    public static final String COLUMN_ENABLED = "enabled";

    public enum CALLTYPE {
        CALL_OWNER;
    };


    @DatabaseField(index = true, columnName = COLUMN_ID, generatedId = true)
    private Long id;

    /**
     * Only the alarm's id is written here, and foreignAutoRefresh is not set, so a queried row's
     * alarm object carries just its id until it is refreshed through its own DAO. The column
     * definition asks the database to delete these rows when the referenced alarm row is deleted.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade",
            columnName = COLUMN_ALARM_ID, index = true, foreign = true)
    private Alarm alarm;

    /**
     * Stored as the enum constant's name, so renaming CALL_OWNER would stop existing rows from
     * mapping back to it.
     */
    @DatabaseField(columnName = COLUMN_CALL_TYPE, dataType = DataType.ENUM_STRING)
    private CALLTYPE callType;

    @DatabaseField(columnName = COLUMN_DELAY)
    private Integer delay;

    @DatabaseField(columnName = COLUMN_ENABLED)
    private Boolean enabled;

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

    public CALLTYPE getCallType() {
        return callType;
    }

    public void setCallType(CALLTYPE callType) {
        this.callType = callType;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
