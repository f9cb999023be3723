/*
 * Maps one camera row of the nvr_camera table, owned by an Nvr through the nvr_id foreign key,
 * while the owning Nvr reaches these rows through its eager cameras collection. Each row gets a
 * database-generated long id, and cameraId together with nvr_id forms a unique pair. So one camera
 * id can appear under several Nvr rows, but only once for each.
 */
package com.drarinex.data.db.nvr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The camera class to go along with the Nvr class
 */
@DatabaseTable(tableName = NvrCamera.TABLE_NAME)
public class NvrCamera {

    /**
     * The Nvr cameras collection reads its rows from this table.
     */
    public static final String TABLE_NAME = "nvr_camera";

    public static final String COLUMN_AUTHENTICATED = "authenticated";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MAC_ADDRESS = "mac_address";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NVR_ID = "nvr_id";
    public static final String COLUMN_ONLINE = "online";
    public static final String COLUMN_RECORDING = "recording";
    public static final String COLUMN_SHOULD_RECORD = "should_record";

    @DatabaseField(columnName = COLUMN_AUTHENTICATED)
    private boolean authenticated;

    /**
     * Both this field and nvr carry uniqueCombo, so the pair must be unique: a second row with
     * camera c1 under Nvr A fails on insert, while c1 under Nvr B is allowed.
     */
    @DatabaseField(columnName = COLUMN_CAMERA_ID, uniqueCombo = true, index = true)
    private String cameraId;

    /**
     * generatedId lets the database assign this value on create, so new cameras need no setId
     * call.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true, index = true)
    private long id;

    @DatabaseField(columnName = COLUMN_MAC_ADDRESS)
    private String macAddress;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    /**
     * The columnDefinition replaces the SQL ORMLite would build for this column, adding on delete
     * cascade so that deleting an Nvr row removes its cameras wherever the database enforces
     * foreign keys. foreignAutoRefresh makes a read of a camera also load the full Nvr, not just
     * its id.
     */
    @DatabaseField(
            columnName = COLUMN_NVR_ID,
            columnDefinition = "string references nvr(id) on delete cascade",
            foreign = true,
            foreignAutoRefresh = true,
            index = true,
            uniqueCombo = true)
    private Nvr nvr;

    @DatabaseField(columnName = COLUMN_ONLINE)
    private boolean online;

    @DatabaseField(columnName = COLUMN_RECORDING)
    private boolean recording;

    @DatabaseField(columnName = COLUMN_SHOULD_RECORD)
    private boolean shouldRecord;

    public String getCameraId() {
        return cameraId;
    }

    public long getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public Nvr getNvr() {
        return nvr;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNvr(Nvr nvr) {
        this.nvr = nvr;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setShouldRecord(boolean shouldRecord) {
        this.shouldRecord = shouldRecord;
    }

    /**
     * This getter for shouldRecord drops the is prefix that the other boolean getters use.
     */
    public boolean shouldRecord() {
        return shouldRecord;
    }

}
