package com.drarinex.data.db.model;

import com.drarinex.data.db.dao.ProfileDaoImpl;
import com.drarinex.domain.entities.AccountEntity;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The signed-in account as stored locally, found by email. A legacy seat count of -1 means the
 * account's seats come from its seat list.
 */
@DatabaseTable(tableName = Profile.TABLE_NAME, daoClass = ProfileDaoImpl.class)
public class Profile {
    public static final String TABLE_NAME = "profile";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_VERIFIED = "verified";
    public static final String COLUMN_ACTIVATION_DATE = "activation_date";
    public static final String COLUMN_NEW_PASSWORD_REQUIRED = "new_password_required";
    public static final String COLUMN_SUBSCRIPTION_STATUS = "subscription_status";
    public static final String COLUMN_LEGACY_AVAILABLE_SEAT = "legacy_available_seat";
    public static final String COLUMN_LEGACY_TOTAL_SEAT = "legacy_total_seat";
    public static final String COLUMN_CAMERA_TOTAL_SEAT = "camera_total_seat";
    public static final String COLUMN_CAMERA_AVAILABLE_SEAT = "camera_available_seat";

    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    private String id;

    @DatabaseField(columnName = COLUMN_EMAIL, index = true)
    private String email;

    @DatabaseField(columnName = COLUMN_VERIFIED)
    private boolean verified;

    @DatabaseField(columnName = COLUMN_ACTIVATION_DATE, dataType = DataType.DATE_LONG)
    private Date activationDate;

    @DatabaseField(columnName = COLUMN_NEW_PASSWORD_REQUIRED)
    private boolean newPasswordRequired;

    /**
     * Stored by constant name.
     */
    @DatabaseField(columnName = COLUMN_SUBSCRIPTION_STATUS, dataType = DataType.ENUM_STRING)
    private AccountEntity.SubscriptionStatus subscriptionStatus = AccountEntity.SubscriptionStatus.UNKNOWN;

    @DatabaseField(columnName = COLUMN_LEGACY_AVAILABLE_SEAT)
    private int legacyAvailableSeat;

    @DatabaseField(columnName = COLUMN_LEGACY_TOTAL_SEAT)
    private int legacyTotalSeat;

    @DatabaseField(columnName = COLUMN_CAMERA_TOTAL_SEAT)
    private int cameraTotalSeat;

    @DatabaseField(columnName = COLUMN_CAMERA_AVAILABLE_SEAT)
    private int cameraAvailableSeat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public boolean isNewPasswordRequired() {
        return newPasswordRequired;
    }

    public void setNewPasswordRequired(boolean newPasswordRequired) {
        this.newPasswordRequired = newPasswordRequired;
    }

    public AccountEntity.SubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(AccountEntity.SubscriptionStatus subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public int getLegacyAvailableSeat() {
        return legacyAvailableSeat;
    }

    public void setLegacyAvailableSeat(int legacyAvailableSeat) {
        this.legacyAvailableSeat = legacyAvailableSeat;
    }

    public int getLegacyTotalSeat() {
        return legacyTotalSeat;
    }

    public void setLegacyTotalSeat(int legacyTotalSeat) {
        this.legacyTotalSeat = legacyTotalSeat;
    }

    public int getCameraTotalSeat() {
        return cameraTotalSeat;
    }

    public void setCameraTotalSeat(int cameraTotalSeat) {
        this.cameraTotalSeat = cameraTotalSeat;
    }

    public int getCameraAvailableSeat() {
        return cameraAvailableSeat;
    }

    public void setCameraAvailableSeat(int cameraAvailableSeat) {
        this.cameraAvailableSeat = cameraAvailableSeat;
    }
}
