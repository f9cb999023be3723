/*
 * ORMLite-mapped row for one camera attached to an NVR, holding its identity, display name, MAC
 * address and four status flags. The column-name constants let queries use the same names that the
 * annotations declare.
 */
package com.drarinex.drarinex.models.nvr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = NvrCamera.TABLE_NAME)
public class NvrCamera {
	public static final String TABLE_NAME = "nvr_camera";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_NVR_ID = "nvr_id";
	public static final String COLUMN_CAMERA_ID = "camera_id";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_MAC_ADDRESS = "mac_address";
	public static final String COLUMN_ONLINE = "online";
	public static final String COLUMN_AUTHENTICATED = "authenticated";
	public static final String COLUMN_RECORDING = "recording";
	public static final String COLUMN_SHOULD_RECORD = "should_record";

	/**
	 * The database assigns this on insert, so a new object keeps 0 until it has been created.
	 */
	@DatabaseField(generatedId = true, columnName = COLUMN_ID, index = true)
	private long id;
	/**
	 * The column stores the referenced Nvr's id. The column definition deletes these rows when
	 * their nvr row is deleted, and foreignAutoRefresh loads the full Nvr whenever this row is
	 * read.
	 */
	@DatabaseField(columnDefinition = "string references nvr(id) on delete cascade", columnName = COLUMN_NVR_ID, index = true, foreign = true, foreignAutoRefresh = true, uniqueCombo = true)
	private Nvr nvr;
	/**
	 * With the nvr column this forms a unique pair, so a cameraId may repeat across different NVRs
	 * but not within one NVR.
	 */
	@DatabaseField(columnName = COLUMN_CAMERA_ID, index = true, uniqueCombo = true)
	private String cameraId;
	@DatabaseField(columnName = COLUMN_NAME)
	private String name;
	@DatabaseField(columnName = COLUMN_MAC_ADDRESS)
	private String macAddress;
	@DatabaseField(columnName = COLUMN_ONLINE)
	private boolean online;
	@DatabaseField(columnName = COLUMN_AUTHENTICATED)
	private boolean authenticated;
	/**
	 * recording and shouldRecord are independent columns, and nothing in this class keeps them
	 * equal.
	 */
	@DatabaseField(columnName = COLUMN_RECORDING)
	private boolean recording;
	@DatabaseField(columnName = COLUMN_SHOULD_RECORD)
	private boolean shouldRecord;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public Nvr getNvr() {
		return nvr;
	}

	public void setNvr(final Nvr nvr) {
		this.nvr = nvr;
	}

	public String getCameraId() {
		return cameraId;
	}

	public void setCameraId(final String cameraId) {
		this.cameraId = cameraId;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(final String macAddress) {
		this.macAddress = macAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(final boolean online) {
		this.online = online;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(final boolean authenticated) {
		this.authenticated = authenticated;
	}

	public boolean isRecording() {
		return recording;
	}

	public void setRecording(final boolean recording) {
		this.recording = recording;
	}

	public boolean shouldRecord() {
		return shouldRecord;
	}

	public void setShouldRecord(final boolean shouldRecord) {
		this.shouldRecord = shouldRecord;
	}
}
