package com.drarinex.data.db.model;

import com.drarinex.data.db.dao.GeofenceDaoImpl;
import com.google.android.gms.location.Geofence;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The main geofence of an alarm: a circle of radius metres around latitude/longitude. It is
 * registered with the geofencing client under a request id built from the alarm id.
 */
@DatabaseTable(tableName = GeofenceModel.TABLE_NAME, daoClass = GeofenceDaoImpl.class)
public class GeofenceModel {
    public static final String TABLE_NAME = "geofence";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ALARM_ID = "home_alarm_id";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    public static final String COLUMN_RADIUS = "radius";
    public static final String COLUMN_ENABLED = "enabled";

    /**
     * Request ids are this prefix followed by the alarm id; extractAlarmId reverses it.
     */
    private static final String REQUEST_ID_PREFIX = "geofence_";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private Long id;

    /**
     * Only the alarm's id is kept: the row outlives its deleted alarm, so the alarm's fence is still
     * found by the alarm id and removed from the geofencing client; then the row is deleted.
     */
    @DatabaseField(columnName = COLUMN_ALARM_ID, index = true, foreign = true)
    private Alarm alarm;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private Double latitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private Double longitude;

    @DatabaseField(columnName = COLUMN_RADIUS)
    private Long radius;

    @DatabaseField(columnName = COLUMN_ENABLED)
    private Boolean enabled;

    public static String extractAlarmId(String requestId) {
        return requestId.startsWith(REQUEST_ID_PREFIX) ? requestId.substring(REQUEST_ID_PREFIX.length()) : requestId;
    }

    public String getGeofenceRequestId() {
        return REQUEST_ID_PREFIX + alarm.getId();
    }

    /**
     * A fence that never expires and reports both entering and leaving.
     */
    public Geofence toGeofence() {
        return new Geofence.Builder()
                .setRequestId(getGeofenceRequestId())
                .setCircularRegion(latitude, longitude, radius.floatValue())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
