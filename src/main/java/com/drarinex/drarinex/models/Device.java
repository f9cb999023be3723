/*
 * Stores one device row keyed by its token, with platform and build kept as enum names and
 * free-text model and endpoint values, using DeviceDaoImpl as its DAO. The caller supplies the
 * token rather than the database generating it, so a token can occupy only one row.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.DeviceDaoImpl;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A client device identified by its token, with its platform, build type, model and endpoint.
 */
@DatabaseTable(tableName = Device.TABLE_NAME, daoClass = DeviceDaoImpl.class)
public class Device {
    public static final String TABLE_NAME = "device";

    public static final String COLUMN_ID = "token_id";
    public static final String COLUMN_PLATFORM = "platform";
    public static final String COLUMN_BUILD = "build";
    public static final String COLUMN_MODEL = "model";
    public static final String COLUMN_ENDPOINT = "endpoint";

    /**
     * Both enums are persisted by constant name through ENUM_STRING, so renaming or removing a
     * constant stops existing rows from mapping back to it.
     */
    public enum PLATFORM {ANDROID, IOS};
    public enum BUILD {DEBUG, RELEASE};

    /**
     * The column is named token_id while the field is id, so queries must name it through
     * COLUMN_ID.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_PLATFORM, dataType = DataType.ENUM_STRING)
    private PLATFORM platform;

    @DatabaseField(columnName = COLUMN_BUILD, dataType = DataType.ENUM_STRING)
    private BUILD build;

    @DatabaseField(columnName = COLUMN_MODEL)
    private String model;

    @DatabaseField(columnName = COLUMN_ENDPOINT)
    private String endpoint;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public PLATFORM getPlatform() {
        return platform;
    }

    public void setPlatform(final PLATFORM platform) {
        this.platform = platform;
    }

    public BUILD getBuild() {
        return build;
    }

    public void setBuild(final BUILD build) {
        this.build = build;
    }

    public String getModel() {
        return model;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
