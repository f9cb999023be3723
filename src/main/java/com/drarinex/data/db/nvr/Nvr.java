/*
 * Maps one Nvr record to the nvr table through ORMLite annotations: each annotated field becomes a
 * column named by the matching COLUMN_ constant, and plain getters and setters read and write
 * those fields. The row is keyed by a string id that the caller supplies, and its cameras come as
 * an eager foreign collection of NvrCamera rows that point back to it through their nvr_id column.
 * Both date fields are stored as long numbers, not as date text.
 */
package com.drarinex.data.db.nvr;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Date;

public class Nvr {
    public static final String TAG = "Nvr";

    /**
     * The nvr_camera foreign key definition in NvrCamera names this table and its id column as
     * literal text, so renaming either here also means editing that definition.
     */
    public static final String TABLE_NAME = "nvr";

    /**
     * Each constant's value is the real column name used in the annotations below, so changing a
     * value changes the schema; COLUMN_NAME is also the sort column for the cameras collection.
     */
    public static final String COLUMN_ACCOUNT_ID = "account_id";
    public static final String COLUMN_APP_VERSION = "app_version";
    public static final String COLUMN_DISK_FREE = "disk_free";
    public static final String COLUMN_DISK_TOTAL = "disk_total";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LOCAL_IP = "local_ip";
    public static final String COLUMN_LOCAL_PORT = "local_port";
    public static final String COLUMN_MAC_ADDRESS = "mac_address";
    public static final String COLUMN_MANUFACTURER = "manufacturer";
    public static final String COLUMN_MAX_CAMERAS = "max_cameras";
    public static final String COLUMN_MODEL = "model";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NETWORK_TYPE = "network_type";
    public static final String COLUMN_ONLINE = "online";
    public static final String COLUMN_SERIAL = "serial";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_TIMEZONE = "timezone";
    public static final String COLUMN_UP_TIME = "up_time";
    public static final String COLUMN_UPDATED = "updated";

    @DatabaseField(columnName = COLUMN_ACCOUNT_ID)
    private String accountId;

    @DatabaseField(columnName = COLUMN_APP_VERSION)
    private String appVersion;

    /**
     * Eager loading means ORMLite fills this collection whenever an Nvr is read, from the
     * nvr_camera rows whose nvr_id equals this id. The order column is looked up in the camera
     * table and works because NvrCamera also calls its column name; with descending order, cameras
     * named Back and Front come back as Front, then Back. Adding to or removing from a
     * ForeignCollection writes to the nvr_camera table.
     */
    @ForeignCollectionField(eager = true, orderColumnName = COLUMN_NAME, orderAscending = false)
    ForeignCollection<NvrCamera> cameras;

    /**
     * Free and total space are separate plain longs, and nothing here keeps diskFree at or below
     * diskTotal.
     */
    @DatabaseField(columnName = COLUMN_DISK_FREE)
    private long diskFree;

    @DatabaseField(columnName = COLUMN_DISK_TOTAL)
    private long diskTotal;

    /**
     * With id = true this string is the primary key, and ORMLite does not generate it, so setId
     * must run before the row is created; the nvr_id column of NvrCamera holds this value.
     */
    @DatabaseField(columnName = COLUMN_ID, index = true, id = true)
    private String id;

    @DatabaseField(columnName = COLUMN_LOCAL_IP)
    private String localIp;

    /**
     * The port is kept as text, so callers that need a number must parse it.
     */
    @DatabaseField(columnName = COLUMN_LOCAL_PORT)
    private String localPort;

    @DatabaseField(columnName = COLUMN_MAC_ADDRESS)
    private String macAddress;

    @DatabaseField(columnName = COLUMN_MANUFACTURER)
    private String manufacturer;

    @DatabaseField(columnName = COLUMN_MAX_CAMERAS)
    private int maxCameras;

    @DatabaseField(columnName = COLUMN_MODEL)
    private String model;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_NETWORK_TYPE)
    private String networkType;

    @DatabaseField(columnName = COLUMN_ONLINE)
    private boolean online;

    @DatabaseField(columnName = COLUMN_SERIAL)
    private String serial;

    /**
     * DATE_LONG stores the Date as its epoch millisecond value in a long column and rebuilds a
     * Date from it on read.
     */
    @DatabaseField(columnName = COLUMN_TIME, dataType = DataType.DATE_LONG)
    private Date time;

    @DatabaseField(columnName = COLUMN_TIMEZONE)
    private String timezone;

    @DatabaseField(columnName = COLUMN_UP_TIME)
    private long upTime;

    /**
     * Stored the same way as time, as epoch milliseconds.
     */
    @DatabaseField(columnName = COLUMN_UPDATED, dataType = DataType.DATE_LONG)
    private Date updated;

    public String getAccountId() {
        return accountId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the live collection that ORMLite filled, not a copy, so changes made through it
     * reach the database.
     */
    public ForeignCollection<NvrCamera> getCameras() {
        return cameras;
    }

    public long getDiskFree() {
        return diskFree;
    }

    public long getDiskTotal() {
        return diskTotal;
    }

    public String getId() {
        return id;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getLocalPort() {
        return localPort;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getMaxCameras() {
        return maxCameras;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSerial() {
        return serial;
    }

    public Date getTime() {
        return time;
    }

    public String getTimezone() {
        return timezone;
    }

    public long getUpTime() {
        return upTime;
    }

    public Date getUpdated() {
        return updated;
    }

    /**
     * Boolean columns use the is prefix for their getter, as ORMLite and bean tools expect.
     */
    public boolean isOnline() {
        return online;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDiskFree(long diskFree) {
        this.diskFree = diskFree;
    }

    public void setDiskTotal(long diskTotal) {
        this.diskTotal = diskTotal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setLocalPort(String localPort) {
        this.localPort = localPort;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMaxCameras(int maxCameras) {
        this.maxCameras = maxCameras;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

}
