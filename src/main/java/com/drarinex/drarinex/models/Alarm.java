/*
 * ORMLite entity for an alarm row in the homeAlarm table, keyed by a string id. It stores arm
 * state, privacy, sensitivity, alarm type, override mode and schedule settings in scalar columns.
 * It keeps its member accounts as one JSON string through AlarmAcountListPersister, and exposes
 * child rows such as schedules, snoozes, incidents and contacts as ORMLite foreign collections.
 * The nested enums define the stored values, so their names and order are part of the on-disk
 * format.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.AlarmDaoImpl;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = Alarm.TABLE_NAME, daoClass = AlarmDaoImpl.class)
public class Alarm {

    /**
     * AccountAlarm names this table literally in its homeAlarm(id) column definition, so a rename
     * must be made there too.
     */
    public static final String TABLE_NAME = "homeAlarm";

    public static final String BELL_NAME = "doorbell.mp3";

    public static final String SIREN_NAME = "alert.mp3";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CREATED = "date_created";
    public static final String COLUMN_PRIVACY = "privacy";
    public static final String COLUMN_CREATOR = "creator";
    public static final String COLUMN_SENSITIVITY = "sensitivity";
    public static final String COLUMN_ALARM_TYPE = "alarm_type";
    public static final String COLUMN_SCHEDULE_ENABLED = "schedule_enabled";
    public static final String COLUMN_SCHEDULE_TIMEZONE = "schedule_timezone";
    public static final String COLUMN_ARMED = "armed";
    public static final String COLUMN_OWNER = "owner";
    public static final String COLUMN_OVERRIDE_MODE = "override_mode";
    public static final String COLUMN_GEOFENCE_ID = "geofence_id";
    public static final String COLUMN_ACCOUNT_LIST = "account_list";

    public static final String COLUMN_MODE = "mode";

    /**
     * The primary key is not generated; the caller assigns it before the row is created.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    /**
     * Like every foreign collection here, ORMLite fills this when the alarm is read through a DAO.
     * It is lazy by default, so each iteration queries the database.
     */
    @ForeignCollectionField
    ForeignCollection<GeofenceModel> geofenceModels;

    /**
     * Stored as the constant's name, so renaming an OVERRIDE_MODE constant would make existing
     * rows with the old name fail to map. The column is indexed for lookups by mode.
     */
    @DatabaseField(columnName = COLUMN_OVERRIDE_MODE, dataType = DataType.ENUM_STRING, index = true)
    private OVERRIDE_MODE overrideMode;

    @DatabaseField(columnName = COLUMN_CREATOR)
    private String creator;

    @DatabaseField(columnName = COLUMN_OWNER)
    private String owner;

    /**
     * DATE_LONG stores the date as epoch milliseconds in an indexed column.
     */
    @DatabaseField(columnName = COLUMN_CREATED, dataType = DataType.DATE_LONG, index = true)
    private Date dateCreated;

    /**
     * Primitive, so it cannot hold null and defaults to false on a new object.
     */
    @DatabaseField(columnName = COLUMN_ARMED)
    private boolean armed;

    /**
     * Stored by constant name, as alarmType is too. Renaming a PRIVACY_TYPE or ALARM_TYPE constant
     * breaks reading rows that hold the old name.
     */
    @DatabaseField(columnName = COLUMN_PRIVACY, dataType = DataType.ENUM_STRING)
    private PRIVACY_TYPE privacy;

    /**
     * ENUM_INTEGER persists the ordinal (HIGH 0, MEDIUM 1, LOW 2), not getValue(), so reordering
     * the constants changes what stored rows mean.
     */
    @DatabaseField(columnName = COLUMN_SENSITIVITY, dataType = DataType.ENUM_INTEGER)
	private SENSITIVITY sensitivity;

    @DatabaseField(columnName = COLUMN_ALARM_TYPE, dataType = DataType.ENUM_STRING)
    private ALARM_TYPE alarmType;

    @DatabaseField(columnName = COLUMN_SCHEDULE_ENABLED)
    private boolean scheduleEnabled;

    @DatabaseField(columnName = COLUMN_SCHEDULE_TIMEZONE)
    private String scheduleTimezone;

    @ForeignCollectionField
    ForeignCollection<TimelineDayAlarm> timelineDayAlarms;

    /**
     * Foreign collections have no column of their own in this table; ORMLite finds the matching
     * rows through each child class's foreign field that points back here.
     */
    @ForeignCollectionField
    ForeignCollection<Schedule> schedules;

    @ForeignCollectionField
    ForeignCollection<Snooze> snoozes;

    @ForeignCollectionField
    ForeignCollection<CameraAlarm> cameraAlarms;

    @ForeignCollectionField
    ForeignCollection<Incident> incidents;

    @ForeignCollectionField
    ForeignCollection<Contact> contacts;

    @ForeignCollectionField
    ForeignCollection<CallParams> callParamses;

    /**
     * Saved as one JSON string column through the custom persister. A null list, or text that
     * fails to parse, reads back as null.
     */
    @DatabaseField(columnName = COLUMN_ACCOUNT_LIST, persisterClass = AlarmAcountListPersister.class, canBeNull = true)
    private AlarmAccountList accountList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ForeignCollection<GeofenceModel> getGeofenceModels() {
        return geofenceModels;
    }

    /**
     * Replacing a foreign collection object only changes the in-memory reference, because ORMLite
     * does not write collections as columns.
     */
    public void setGeofenceModels(ForeignCollection<GeofenceModel> geofenceModels) {
        this.geofenceModels = geofenceModels;
    }

    public OVERRIDE_MODE getOverrideMode() {
        return overrideMode;
    }

    public void setOverrideMode(OVERRIDE_MODE overrideMode) {
        this.overrideMode = overrideMode;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
    }

    public PRIVACY_TYPE getPrivacy() {
        return privacy;
    }

    public void setPrivacy(PRIVACY_TYPE privacy) {
        this.privacy = privacy;
    }

    public SENSITIVITY getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(SENSITIVITY sensitivity) {
        this.sensitivity = sensitivity;
    }

    public ALARM_TYPE getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(ALARM_TYPE alarmType) {
        this.alarmType = alarmType;
    }

    public void setScheduleEnabled(boolean calendarEnabled) {
        this.scheduleEnabled = calendarEnabled;
    }

    public String getScheduleTimezone() {
        return scheduleTimezone;
    }

    public void setScheduleTimezone(String scheduleTimezone) {
        this.scheduleTimezone = scheduleTimezone;
    }

    public ForeignCollection<Snooze> getSnoozes() {
        return snoozes;
    }

    public void setSnoozes(ForeignCollection<Snooze> snoozes) {
        this.snoozes = snoozes;
    }

    public ForeignCollection<CameraAlarm> getCameraAlarms() {
        return cameraAlarms;
    }

    public ForeignCollection<Incident> getIncidents() {
        return incidents;
    }

    public ForeignCollection<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(ForeignCollection<Contact> contacts) {
        this.contacts = contacts;
    }

    public ForeignCollection<CallParams> getCallParamses() {
        return callParamses;
    }

    public void setCallParamses(ForeignCollection<CallParams> callParamses) {
        this.callParamses = callParamses;
    }

    public AlarmAccountList getAccountList() {
        return accountList;
    }

    public void setAccountList(AlarmAccountList accountList) {
        this.accountList = accountList;
    }

    public ForeignCollection<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(ForeignCollection<Schedule> schedules) {
        this.schedules = schedules;
    }

    public ForeignCollection<TimelineDayAlarm> getTimelineDayAlarms() {
        return timelineDayAlarms;
    }

    public void setTimelineDayAlarms(ForeignCollection<TimelineDayAlarm> timelineDayAlarms) {
        this.timelineDayAlarms = timelineDayAlarms;
    }

    public enum PRIVACY_TYPE {
        ALL_ON,
        ALL_OFF,
        ALARM_OFF
    }

    /**
     * Each level carries a numeric value that is separate from its ordinal, used by getValue and
     * fromInteger.
     */
    public enum SENSITIVITY {
        HIGH(0),
        MEDIUM(5),
        LOW(10);

        private final int value;

        SENSITIVITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps 0 to HIGH, 5 to MEDIUM and every other number to LOW, so fromInteger(7) and
         * fromInteger(-1) both give LOW. Calling getValue and then fromInteger returns the same
         * constant.
         */
        public static SENSITIVITY fromInteger(int value) {
            switch (value) {
                case 0:
                    return HIGH;
                case 5:
                    return MEDIUM;
                case 10:
                default:
                    return LOW;
            }
        }
    }

    public enum ALARM_TYPE {
        INTRUDER_ALARM,
        VISITOR_ALARM
    }

    @Deprecated
    private enum Mode { Auto, Off, On }

    /**
     * Stored by name; a row may also hold null, which is not the same as NONE.
     */
    public enum OVERRIDE_MODE {
        ARMED,
        DISARMED,
        GEOFENCE,
        NONE
    }
}
