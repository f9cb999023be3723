/*
 * Maps an optional latitude and longitude pair to a camera, and can render it as an org.json
 * object keyed by the column names.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.LocationDaoImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No tableName is given, so ORMLite derives the table name from the class name.
 */
@DatabaseTable(daoClass = LocationDaoImpl.class)
public class Location {
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";

    /**
     * The camera id is both the primary key and a foreign key to camera(id). Each camera can
     * therefore have at most one location row, and the column definition declares that row deleted
     * along with its camera.
     */
    @DatabaseField(columnName = COLUMN_CAMERA_ID, id = true, canBeNull = false, columnDefinition = "string references camera(id) on delete cascade", index = true)
    private String cameraId;

    @DatabaseField(columnName = COLUMN_LATITUDE)
    private Double latitude;

    @DatabaseField(columnName = COLUMN_LONGITUDE)
    private Double longitude;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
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

    /**
     * putOpt leaves out null values, so a missing coordinate yields no key rather than a JSON
     * null.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject locationJson = new JSONObject();
        locationJson.putOpt(COLUMN_CAMERA_ID, cameraId);
        locationJson.putOpt(COLUMN_LATITUDE, latitude);
        locationJson.putOpt(COLUMN_LONGITUDE, longitude);

        return locationJson;
    }
}
