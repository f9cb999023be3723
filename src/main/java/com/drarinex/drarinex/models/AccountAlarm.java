/*
 * ORMLite link table between accounts and alarms. The unique combination of the two foreign
 * columns allows each account and alarm pair at most once, and the column definitions ask the
 * database to delete the row by cascade when either side is deleted.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AccountAlarm {

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    @DatabaseField(columnDefinition = "string references account(id) on delete cascade", columnName = COLUMN_ACCOUNT_ID, index = true, foreign = true, uniqueCombo = true)
    private Account account;

    /**
     * The referenced table name must match Alarm.TABLE_NAME.
     */
    @DatabaseField(columnDefinition = "string references homeAlarm(id) on delete cascade", columnName = COLUMN_ALARM_ID, index = true, foreign = true, uniqueCombo = true)
    private Alarm alarm;

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ACCOUNT_ID = "account_id";
    public static final String COLUMN_ALARM_ID = "home_alarm_id";

}
