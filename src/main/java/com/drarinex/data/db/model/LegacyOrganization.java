package com.drarinex.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An organization the account is a member of, as the account's org info gave it.
 */
@DatabaseTable(tableName = LegacyOrganization.TABLE_NAME)
public class LegacyOrganization {
    public static final String TABLE_NAME = "legacy_organization";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MEMBER_TYPE = "member_type";
    public static final String COLUMN_MAX_CAMERAS = "max_cameras";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_PHONE = "phone";

    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String id;

    @DatabaseField(columnName = COLUMN_MEMBER_TYPE)
    private String memberType;

    @DatabaseField(columnName = COLUMN_MAX_CAMERAS)
    private Integer maxCameras;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_ADDRESS)
    private String address;

    @DatabaseField(columnName = COLUMN_PHONE)
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public Integer getMaxCameras() {
        return maxCameras;
    }

    public void setMaxCameras(Integer maxCameras) {
        this.maxCameras = maxCameras;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
