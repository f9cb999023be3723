/*
 * Maps one alert record to the ORMLite table named by TABLE_NAME. It holds string references to an
 * incident, camera, snapshot, event and alarm, plus a camera name and an image value. Every column
 * is a String and none is declared foreign, so the linked ids are stored as given, with no join,
 * cascade or existence check. The object is a passive bean: callers fill it through the setters
 * and hand it to a DAO, and queries should name columns through the COLUMN_ constants.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = AlarmAlert.TABLE_NAME)
public class AlarmAlert {
    public static final String TABLE_NAME = "home_alarm_alert";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INCIDENT_ID = "incident_id";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_SNAPSHOT_ID = "snapshot_id";
    public static final String COLUMN_CAMERA_NAME = "camera_name";
    public static final String COLUMN_EVENT_ID = "event_id";
    /**
     * The alarm id is stored under the column name "home_id", not "alarm_id", so raw SQL or query
     * builders must use this constant rather than a name derived from the field.
     */
    public static final String COLUMN_ALARM_ID = "home_id";
    public static final String COLUMN_INCIDENT_EVENT_ID = "incident_event_id";

    /**
     * The primary key is a caller-supplied string rather than a generated one, so an id must be
     * set before the row is created, and two alerts with the same id cannot be stored as separate
     * rows.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_INCIDENT_ID)
    private String incidentId;

    @DatabaseField(columnName = COLUMN_CAMERA_NAME)
    private String cameraName;

    @DatabaseField(columnName = COLUMN_IMAGE)
    private String image;

    @DatabaseField(columnName = COLUMN_CAMERA_ID)
    private String cameraId;

    @DatabaseField(columnName = COLUMN_SNAPSHOT_ID)
    private String snapshotId;

    @DatabaseField(columnName = COLUMN_EVENT_ID)
    private String eventId;

    @DatabaseField(columnName = COLUMN_ALARM_ID)
    private String alarmId;

    @DatabaseField(columnName = COLUMN_INCIDENT_EVENT_ID)
    private String incidentEventId;


    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(final String cameraName) {
        this.cameraName = cameraName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getIncidentEventId() {
        return incidentEventId;
    }

    public void setIncidentEventId(String incidentEventId) {
        this.incidentEventId = incidentEventId;
    }
}
