/*
 * Maps one row of the home_alarm_alert table through ORMLite annotations: a String primary key
 * plus String columns holding ids for an alarm, camera, event, snapshot, incident and incident
 * event, along with a camera name and an image string. Each column name is a public constant, so
 * queries can name columns without repeating literals, and the getters and setters are plain
 * accessors with no checks or conversion.
 */
package com.drarinex.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = AlarmAlert.TABLE_NAME)
public class AlarmAlert {

    public static final String TABLE_NAME = "home_alarm_alert";

    public static final String COLUMN_ID = "id";
    /**
     * The alarm id lives in a column named home_id rather than alarm_id, so raw SQL or query
     * builders must use this constant, not the field name.
     */
    public static final String COLUMN_ALARM_ID = "home_id";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_CAMERA_NAME = "camera_name";
    public static final String COLUMN_EVENT_ID = "event_id";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_SNAPSHOT_ID = "snapshot_id";
    public static final String COLUMN_INCIDENT_EVENT_ID = "incident_event_id";
    public static final String COLUMN_INCIDENT_ID = "incident_id";

    /**
     * The id is both primary key and indexed; ORMLite does not generate it, so setId must be
     * called before the row is created, and creating a second row with the same id is rejected by
     * the primary key.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_EVENT_ID)
    private String eventId;

    @DatabaseField(columnName = COLUMN_ALARM_ID)
    private String alarmId;

    @DatabaseField(columnName = COLUMN_CAMERA_ID)
    private String cameraId;

    @DatabaseField(columnName = COLUMN_CAMERA_NAME)
    private String cameraName;

    @DatabaseField(columnName = COLUMN_IMAGE)
    private String image;

    @DatabaseField(columnName = COLUMN_INCIDENT_ID)
    private String incidentId;

    @DatabaseField(columnName = COLUMN_SNAPSHOT_ID)
    private String snapshotId;

    /**
     * Every non-id column is a nullable String with no default, so an unset field is stored as
     * NULL.
     */
    @DatabaseField(columnName = COLUMN_INCIDENT_EVENT_ID)
    private String incidentEventId;

    public String getAlarmId() {
        return alarmId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIncidentEventId() {
        return incidentEventId;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIncidentEventId(String incidentEventId) {
        this.incidentEventId = incidentEventId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }
}
