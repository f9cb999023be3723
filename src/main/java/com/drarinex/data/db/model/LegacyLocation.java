package com.drarinex.data.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A location of a legacy organization; the organization is held by its id only.
 */
@DatabaseTable(tableName = LegacyLocation.TABLE_NAME)
public class LegacyLocation {
    public static final String TABLE_NAME = "legacy_location";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_LABEL = "label";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_REGION = "region";
    public static final String COLUMN_ORGANIZATION_ID = "organization_id";

    @DatabaseField(columnName = COLUMN_ID, id = true)
    private String id;

    @DatabaseField(columnName = COLUMN_LABEL)
    private String label;

    @DatabaseField(columnName = COLUMN_ADDRESS)
    private String address;

    @DatabaseField(columnName = COLUMN_REGION)
    private String region;

    @DatabaseField(columnName = COLUMN_ORGANIZATION_ID, foreign = true, index = true)
    private LegacyOrganization organization;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public LegacyOrganization getOrganization() {
        return organization;
    }

    public void setOrganization(LegacyOrganization organization) {
        this.organization = organization;
    }
}
