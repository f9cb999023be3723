/*
 * Describes one stored check-in as an ORMLite table row: a measured position and accuracy, a
 * geofence centre and radius, a distance and an in flag, plus sync bookkeeping. The enum status is
 * the persisted state, while status_2 turns it into a sealed type for matching. Assigning syncedAt
 * drives status to SUCCEED, so code that records a sync should set syncedAt rather than status
 * alone.
 */
package com.drarinex.drarinex.models

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = CheckInEvent.TABLE_NAME)
class CheckInEvent {
    /**
     * Stored by constant name because status uses ENUM_STRING, so renaming a constant leaves
     * existing rows holding a name that no longer matches.
     */
    enum class EventStatus {
        PENDING, SUCCEED, FAILED, ABANDONED
    }

    /**
     * Only Succeed carries data, the sync time; each read of status_2 builds a new instance, so
     * compare by type, not identity.
     */
    sealed class Status {
        class Pending : Status()
        class Succeed(var timeStamp: Date) : Status()
        class Failed : Status()
        class Abandoned : Status()
    }

    /**
     * Generated by the database on insert; it stays 0 on an object that has not been created yet.
     */
    @DatabaseField(generatedId = true, index = true)
    var id: Long = 0

    @DatabaseField(columnName = COLUMN_ALARM_ID, canBeNull = false)
    var alarmId: String = ""

    @DatabaseField(columnName = COLUMN_CREATED_AT, canBeNull = false)
    var createdAt: Date = Date()


    @DatabaseField(columnName = COLUMN_LATITUDE, canBeNull = false)
    var latitude: Double = 0.0

    @DatabaseField(columnName = COLUMN_LONGITUDE, canBeNull = false)
    var longitude: Double = 0.0
    @DatabaseField(columnName = COLUMN_ACCURACY, canBeNull = false)
    var accuracy: Float = 0f

    @DatabaseField(columnName = COLUMN_STATUS, canBeNull = false, dataType = DataType.ENUM_STRING)
    var status: EventStatus = EventStatus.PENDING

    @DatabaseField(columnName = COLUMN_SYNC_ATTEMPTS, canBeNull = false)
    var syncAttempts: Int = 0
    /**
     * Changes only this field in memory; the stored row keeps the old count until the object is
     * written again.
     */
    fun increaseSyncAttempts() {
        syncAttempts++
    }

    @DatabaseField(columnName = COLUMN_SYNCED_AT)
    var syncedAt: Date? = null
        set(value) {
            field = value

            // A non-null time marks the event SUCCEED whatever the status was; assigning null
            // leaves status unchanged, so it does not undo a success.
            if (field != null) status = EventStatus.SUCCEED
        }

    val status_2: Status
        get() = when (status) {
            EventStatus.PENDING -> Status.Pending()
            // Requires syncedAt to be set whenever status is SUCCEED; for example, status set to
            // SUCCEED directly while syncedAt is null makes this getter throw.
            EventStatus.SUCCEED -> Status.Succeed(syncedAt!!)
            EventStatus.FAILED -> Status.Failed()
            EventStatus.ABANDONED -> Status.Abandoned()
        }

    @DatabaseField(columnName = COLUMN_DISTANCE_TO_GEOFENCE_MODEL, canBeNull = false)
    var distance: Float = 0f

    @DatabaseField(columnName = COLUMN_IN, canBeNull = false)
    var `in`: Boolean = false

    @DatabaseField(columnName = COLUMN_GEOFENCE_MODEL_LATITUDE, canBeNull = false)
    var geofenceLatitude: Double = 0.0

    @DatabaseField(columnName = COLUMN_GEOFENCE_MODEL_LONGITUDE, canBeNull = false)
    var geofenceLongitude: Double = 0.0

    @DatabaseField(columnName = COLUMN_GEOFENCE_MODEL_RADIUS, canBeNull = false)
    var radius: Long = 0

    companion object {
        const val TABLE_NAME = "checkInEvent"
        const val COLUMN_ALARM_ID = "home_alarm_id"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_ACCURACY = "accuracy"
        const val COLUMN_CREATED_AT = "created_at_timestamp"
        const val COLUMN_STATUS = "status"
        const val COLUMN_SYNC_ATTEMPTS = "sync_attempts"
        const val COLUMN_SYNCED_AT = "synced_at_timestamp"

        const val COLUMN_DISTANCE_TO_GEOFENCE_MODEL = "distance"
        const val COLUMN_IN = "in"
        const val COLUMN_GEOFENCE_MODEL_LATITUDE = "geofence_latitude"
        const val COLUMN_GEOFENCE_MODEL_LONGITUDE = "geofence_longitude"
        const val COLUMN_GEOFENCE_MODEL_RADIUS = "geofence_radius"
    }
}
