package com.drarinex.data.db.model;

import com.drarinex.data.db.dao.IncidentEventDaoImpl;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The event id is a string set by the caller and is the row's primary key.
 */
@DatabaseTable(tableName = IncidentEvent.TABLE_NAME, daoClass = IncidentEventDaoImpl.class)
public class IncidentEvent {
    public static final String TABLE_NAME = "incident_event";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_INCIDENT_ID = "incident_id";
    public static final String COLUMN_EVENT_ID = "event_id";
    public static final String COLUMN_SNAPSHOT_ID = "snapshot_id";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_CAMERA_NAME = "camera_name";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_START_TIMESTAMP = "start_timestamp";
    public static final String COLUMN_END_TIMESTAMP = "end_timestamp";
    public static final String COLUMN_NUM_SNAPSHOT = "num_snapshot";
    public static final String COLUMN_TIMEZONE = "timezone";

    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    /**
     * Stored as the event's own id (its event_id column), so a bare Event carrying only that id
     * is enough to link it and reads back with the id set.
     */
    @DatabaseField(columnName = COLUMN_EVENT_ID, foreign = true, foreignColumnName = Event.COLUMN_EVENT_ID)
    private Event event;

    @DatabaseField(columnName = COLUMN_SNAPSHOT_ID)
    private String snapshotId;

    @DatabaseField(columnName = COLUMN_CAMERA_ID)
    private String cameraId;

    @DatabaseField(columnName = COLUMN_CAMERA_NAME)
    private String cameraName;

    /**
     * All three times are stored as epoch milliseconds.
     */
    @DatabaseField(columnName = COLUMN_TIMESTAMP, dataType = DataType.DATE_LONG)
    private Date timestamp;

    @DatabaseField(columnName = COLUMN_IMAGE)
    private String imageUrl;

    @DatabaseField(columnName = COLUMN_START_TIMESTAMP, dataType = DataType.DATE_LONG)
    private Date startTimestamp;

    @DatabaseField(columnName = COLUMN_END_TIMESTAMP, dataType = DataType.DATE_LONG)
    private Date endTimestamp;

    /**
     * Boxed, so an unknown snapshot count stays null.
     */
    @DatabaseField(columnName = COLUMN_NUM_SNAPSHOT)
    private Integer snapshotNum;

    @DatabaseField(columnName = COLUMN_TIMEZONE)
    private String timezone;

    /**
     * The SQL definition cascades deletes from the incident table when foreign keys are enforced.
     * The incident is refreshed automatically on load.
     */
    @DatabaseField(columnDefinition = "string references incident(id) on delete cascade", columnName = COLUMN_INCIDENT_ID, index = true, foreign = true, foreignAutoRefresh = true)
    private Incident incident;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Incident getIncident() {
        return incident;
    }

    public void setIncident(Incident incident) {
        this.incident = incident;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Date endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public Integer getSnapshotNum() {
        return snapshotNum;
    }

    public void setSnapshotNum(Integer snapshotNum) {
        this.snapshotNum = snapshotNum;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
