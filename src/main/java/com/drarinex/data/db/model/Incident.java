package com.drarinex.data.db.model;

import com.drarinex.data.db.IncidentCameraListPersister;
import com.drarinex.data.db.dao.IncidentDaoImpl;
import com.drarinex.domain.IncidentCameraList;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The incident id is assigned by the caller, not generated, so saving an incident twice with the
 * same id targets one row.
 */
@DatabaseTable(tableName = Incident.TABLE_NAME, daoClass = IncidentDaoImpl.class)
public class Incident {
    public static final String TABLE_NAME = "incident";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ALARM_ID = "home_alarm_id";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_LATEST_EVENT_TIME = "latest_event_time";
    public static final String COLUMN_ACKNOWLEDGED = "acknowledged";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_CAMERA_LIST = "camera_list";
    public static final String COLUMN_NEW_INCIDENT = "new_incident";

    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    /**
     * The SQL definition cascades deletes from homeAlarm, so removing an alarm removes its
     * incidents if foreign keys are enforced. The alarm is refreshed automatically whenever an
     * incident is loaded.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade", index = true, columnName = COLUMN_ALARM_ID, foreign = true, foreignAutoRefresh = true)
    private Alarm alarm;

    @DatabaseField(columnName = COLUMN_IMAGE_URL)
    private String imageUrl;

    @DatabaseField(columnName = COLUMN_ACKNOWLEDGED)
    private Boolean acknowledged;

    /**
     * Stored as epoch milliseconds, so both time columns can be compared and sorted numerically in
     * queries.
     */
    @DatabaseField(columnName = COLUMN_START_TIME, dataType = DataType.DATE_LONG)
    private Date startTimeStamp;

    @DatabaseField(columnName = COLUMN_LATEST_EVENT_TIME, dataType = DataType.DATE_LONG)
    private Date latestEventTimeStamp;

    /**
     * Kept in one text column as JSON through IncidentCameraListPersister. An unreadable value
     * loads as null rather than failing.
     */
    @DatabaseField(canBeNull = true, persisterClass = IncidentCameraListPersister.class, columnName = COLUMN_CAMERA_LIST)
    private IncidentCameraList incidentCameraList;

    /**
     * Events come back newest first by their start timestamp.
     */
    @ForeignCollectionField(orderAscending = false, orderColumnName = IncidentEvent.COLUMN_START_TIMESTAMP)
    private ForeignCollection<IncidentEvent> incidentEvents;

    @ForeignCollectionField
    ForeignCollection<TimelineDayIncident> timelineDayIncidents;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public Date getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(Date startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public Date getLatestEventTimeStamp() {
        return latestEventTimeStamp;
    }

    public void setLatestEventTimeStamp(Date latestEventTimeStamp) {
        this.latestEventTimeStamp = latestEventTimeStamp;
    }

    public IncidentCameraList getIncidentCameraList() {
        return incidentCameraList;
    }

    public void setIncidentCameraList(IncidentCameraList incidentCameraList) {
        this.incidentCameraList = incidentCameraList;
    }

    public ForeignCollection<IncidentEvent> getIncidentEvents() {
        return incidentEvents;
    }

    public void setIncidentEvents(ForeignCollection<IncidentEvent> incidentEvents) {
        this.incidentEvents = incidentEvents;
    }

    public ForeignCollection<TimelineDayIncident> getTimelineDayIncidents() {
        return timelineDayIncidents;
    }

    public void setTimelineDayIncidents(ForeignCollection<TimelineDayIncident> timelineDayIncidents) {
        this.timelineDayIncidents = timelineDayIncidents;
    }
}
