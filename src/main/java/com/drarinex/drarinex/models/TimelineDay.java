/*
 * Maps one timeline day, with a flag for unseen alerts. It links to incidents and alarms through
 * the TimelineDayIncident and TimelineDayAlarm join tables, which ORMLite loads as foreign
 * collections. Equality and hashing use only the primitive id.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.TimelineDayDaoImpl;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * DAO lookups for this class return TimelineDayDaoImpl, so code that needs its extra methods can
 * cast the DAO it gets from ORMLite.
 */
@DatabaseTable(tableName = TimelineDay.TABLE_NAME, daoClass = TimelineDayDaoImpl.class)
public class TimelineDay {

    public static final String TABLE_NAME = "timelineDay";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_NEW_ALERTS = "new_alerts";

    /**
     * This is a primitive long, so an unsaved day reads 0 rather than null until the insert
     * assigns an id.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long id;
    /**
     * The day is stored as epoch milliseconds. Nothing here enforces one row per day.
     */
    @DatabaseField(dataType = DataType.DATE_LONG, columnName = COLUMN_DAY)
    private Date day;
    @DatabaseField(columnName = COLUMN_NEW_ALERTS)
    private boolean newAlerts;

    /**
     * ORMLite fills this with the TimelineDayIncident rows whose timelineday_id points at this
     * day. It stays null on a day built by hand and never read from the database.
     */
    @ForeignCollectionField
    private ForeignCollection<TimelineDayIncident> timelineDayIncidents;

    @ForeignCollectionField
    private ForeignCollection<TimelineDayAlarm> timelineDayAlarms;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public boolean isNewAlerts() {
        return newAlerts;
    }

    public void setNewAlerts(boolean newAlerts) {
        this.newAlerts = newAlerts;
    }

    public ForeignCollection<TimelineDayIncident> getTimelineDayIncidents() {
        return timelineDayIncidents;
    }

    public void setTimelineDayIncidents(ForeignCollection<TimelineDayIncident> timelineDayIncidents) {
        this.timelineDayIncidents = timelineDayIncidents;
    }

    public ForeignCollection<TimelineDayAlarm> getTimelineDayAlarms() {
        return timelineDayAlarms;
    }

    public void setTimelineDayAlarms(ForeignCollection<TimelineDayAlarm> timelineDayAlarms) {
        this.timelineDayAlarms = timelineDayAlarms;
    }

    /**
     * Compares only the primitive id. Unsaved days all have id 0, so any two of them are equal.
     * hashCode is derived from the same id.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof TimelineDay) {
            return id == ((TimelineDay) object).getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does. For example, id 5
        // hashes to 5, and id 2^32 hashes to 1 because the upper 32 bits are XORed into the lower
        // 32.
        return (int) (id ^ (id >>> 32));
    }

}
