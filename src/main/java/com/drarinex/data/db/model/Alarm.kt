/*
 * Maps one row of the homeAlarm table to a mutable object that ORMLite fills by reflection, and
 * the DAO class named in the table annotation is the one ORMLite builds for this table. Plain
 * settings each sit in their own column. The two list fields are turned into single column values
 * by the custom persister classes, and the four child collections are read from tables whose rows
 * point back at an alarm. The companion constants give the annotations one spelling for each table
 * and column name.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.AlarmAcountListPersister
import com.drarinex.data.db.AlarmContactListPersister
import com.drarinex.data.db.dao.AlarmDaoImpl
import com.drarinex.domain.AlarmAccountList
import com.drarinex.domain.AlarmContactList
import com.drarinex.domain.entities.AlarmEntity
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = Alarm.TABLE_NAME, daoClass = AlarmDaoImpl::class)
class Alarm {
    /**
     * The id is the primary key and is supplied by the caller, not generated by the database;
     * being lateinit, reading it before it is assigned throws.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, index = true)
    lateinit var id: String

    @DatabaseField(columnName = COLUMN_OWNER)
    var owner: String? = null

    @DatabaseField(columnName = COLUMN_NAME)
    var name: String? = null

    @DatabaseField(columnName = COLUMN_CALL_OWNER_ENABLED)
    var callOwnerEnabled: Boolean = false

    @DatabaseField(columnName = COLUMN_CALL_OWNER_DELAY)
    var callOwnerDelay: Int? = null

    @DatabaseField(columnName = COLUMN_ARMED)
    var isArmed: Boolean = false

    /**
     * ENUM_STRING stores the constant's name, so renaming an AlarmType constant leaves existing
     * rows holding a name that no longer matches.
     */
    @DatabaseField(columnName = COLUMN_ALARM_TYPE, dataType = DataType.ENUM_STRING)
    var alarmType: AlarmEntity.AlarmType? = null

    /**
     * DATE_LONG stores epoch milliseconds, and the index serves lookups or sorting by creation
     * time.
     */
    @DatabaseField(columnName = COLUMN_CREATED, dataType = DataType.DATE_LONG, index = true)
    var dateCreated: Date? = null

    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering Sensitivity constants silently
     * remaps saved rows: if the first two swap, rows holding 0 read back as the other value.
     */
    @DatabaseField(columnName = COLUMN_SENSITIVITY, dataType = DataType.ENUM_INTEGER)
    var sensitivity: AlarmEntity.Sensitivity? = null

    @DatabaseField(columnName = COLUMN_PRIVACY, dataType = DataType.ENUM_STRING)
    var privacy: AlarmEntity.PrivacyType? = null

    @DatabaseField(columnName = COLUMN_SCHEDULE_ENABLED)
    var isScheduleEnabled: Boolean = false

    @DatabaseField(columnName = COLUMN_SCHEDULE_TIMEZONE)
    var scheduleTimezone: String? = null

    /**
     * Both snooze bounds may be null, which stands for no snooze time set.
     */
    @DatabaseField(columnName = COLUMN_SNOOZE_START_TIME, dataType = DataType.DATE_LONG, canBeNull = true)
    var snoozeStartTime: Date? = null

    @DatabaseField(columnName = COLUMN_SNOOZE_END_TIME, dataType = DataType.DATE_LONG, canBeNull = true)
    var snoozeEndTime: Date? = null

    @DatabaseField(columnName = COLUMN_OVERRIDE_MODE, dataType = DataType.ENUM_STRING, index = true)
    var overrideMode: AlarmEntity.OverrideMode? = null

    /**
     * The persister class converts the whole list to and from one column value; null is allowed.
     */
    @DatabaseField(columnName = COLUMN_ACCOUNT_LIST, persisterClass = AlarmAcountListPersister::class, canBeNull = true)
    var accountList: AlarmAccountList? = null

    /**
     * The schema default of 0 matches the Kotlin default, so rows written without a value read
     * back as 0.
     */
    @DatabaseField(columnName = COLUMN_SEQUENCE_NO, defaultValue = "0")
    var sequenceNo: Int = 0

    @DatabaseField(columnName = COLUMN_CONTACT_LIST, persisterClass = AlarmContactListPersister::class, canBeNull = true)
    var contactList: AlarmContactList? = null

    @DatabaseField(columnName = COLUMN_CREATOR)
    var creator: String? = null

    /**
     * ORMLite assigns these lateinit collections when an Alarm is loaded through a DAO; on an
     * Alarm built with the constructor they are unset and reading them throws. Non-eager
     * collections query their child table when iterated.
     */
    @ForeignCollectionField()
    lateinit var incidents: ForeignCollection<Incident>

    @ForeignCollectionField()
    lateinit var schedules: ForeignCollection<Schedule>

    @ForeignCollectionField()
    lateinit var geofenceModels: ForeignCollection<GeofenceModel>

    @ForeignCollectionField()
    lateinit var cameraAlarms: ForeignCollection<CameraAlarm>

    companion object {
        const val TABLE_NAME = "homeAlarm"
        const val COLUMN_CREATED = "date_created"
        const val COLUMN_ALARM_TYPE = "alarm_type"
        const val COLUMN_ID = "id"
        const val COLUMN_ARMED = "armed"
        const val COLUMN_NAME = "name"
        const val COLUMN_OWNER = "owner"
        const val COLUMN_CALL_OWNER_ENABLED = "call_owner_enabled"
        const val COLUMN_CALL_OWNER_DELAY = "call_owner_delay"
        const val COLUMN_SENSITIVITY = "sensitivity"
        const val COLUMN_PRIVACY = "privacy"
        const val COLUMN_SCHEDULE_ENABLED = "schedule_enabled"
        const val COLUMN_SCHEDULE_TIMEZONE = "schedule_timezone"
        const val COLUMN_SNOOZE_START_TIME = "snooze_start_time"
        const val COLUMN_SNOOZE_END_TIME = "snooze_end_time"
        const val COLUMN_OVERRIDE_MODE = "override_mode"
        const val COLUMN_SEQUENCE_NO = "sequence_no"
        const val COLUMN_ACCOUNT_LIST = "account_list"
        const val COLUMN_CONTACT_LIST = "contact_list"
        const val COLUMN_CREATOR = "creator"
        const val COLUMN_GEOFENCE_ID = "geofence_id"
    }
}
