/*
 * ORMLite entity for a row of the account table, keyed by a string id, with nullable presence and
 * notification flags and an alarm sound name. Its accountCameras collection is filled by ORMLite
 * from AccountCamera rows whose account column points at this id. ORMLite builds AccountDaoImpl as
 * this table's DAO.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.AccountDaoImpl;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = AccountDaoImpl.class, tableName = Account.TABLE_NAME)
public class Account {

    /**
     * Must stay in step with the account(id) column definitions in AccountCamera and AccountAlarm,
     * which name this table literally.
     */
    public static final String TABLE_NAME = "account";

    public static final String COLUMN_ID = "id";

    /**
     * Lazy by ORMLite default: each iteration runs a query, and the iterator should be closed
     * after use.
     */
    @ForeignCollectionField
    ForeignCollection<AccountCamera> accountCameras;
    // Backend fields
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    String id;

    /**
     * A boxed Boolean, so a missing value stays null rather than defaulting to false; the same
     * holds for both notification flags.
     */
    @DatabaseField(columnName = COLUMN_IN)
    Boolean in;

    @DatabaseField(columnName = COLUMN_NOTIFICATION_EMAIL)
    Boolean notificationEmail;

    @DatabaseField(columnName = COLUMN_NOTIFICATION_PUSH)
    Boolean notificationPush;

    @DatabaseField(columnName = COLUMN_ALARM_SOUND)
    String alarmSound;

    public static final String COLUMN_IN = "in";
    public static final String COLUMN_NOTIFICATION_EMAIL = "notification_email";
    public static final String COLUMN_NOTIFICATION_PUSH = "notification_push";
    public static final String COLUMN_ALARM_SOUND = "alarm_sound";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIn() {
        return in;
    }

    public void setIn(Boolean in) {
        this.in = in;
    }

    public Boolean getNotificationEmail() {
        return notificationEmail;
    }

    public void setNotificationEmail(Boolean notificationEmail) {
        this.notificationEmail = notificationEmail;
    }

    public Boolean getNotificationPush() {
        return notificationPush;
    }

    public void setNotificationPush(Boolean notificationPush) {
        this.notificationPush = notificationPush;
    }

    public String getAlarmSound() {
        return alarmSound;
    }

    public void setAlarmSound(String alarmSound) {
        this.alarmSound = alarmSound;
    }

    public ForeignCollection<AccountCamera> getAccountCameras() {
        return accountCameras;
    }

}
