/*
 * Stores one geofence check-in or check-out as an ORMLite row: the geofence centre and radius, the
 * device position and accuracy, the distance between them, and sync bookkeeping. Sync state is
 * kept in the enum column `status`, stored as its name string. Assigning a non-null `syncedAt`
 * moves `status` to SUCCEED. `getStatus()` turns the stored enum into the sealed `Status`,
 * attaching the sync timestamp only for SUCCEED.
 */
package com.drarinex.data.db.model

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = CheckInEvent.TABLE_NAME)
class CheckInEvent {

    companion object {

        const val TABLE_NAME = "checkInEvent"

        const val COLUMN_GEOFENCE_MODEL_LONGITUDE = "geofence_longitude"
        const val COLUMN_GEOFENCE_MODEL_LATITUDE = "geofence_latitude"
        const val COLUMN_GEOFENCE_MODEL_RADIUS = "geofence_radius"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_DISTANCE_TO_GEOFENCE_MODEL = "distance"
        const val COLUMN_ACCURACY = "accuracy"
        const val COLUMN_IN = "in"
        const val COLUMN_STATUS = "status"
        const val COLUMN_SYNC_ATTEMPTS = "sync_attempts"
        const val COLUMN_SYNCED_AT = "synced_at_timestamp"
        const val COLUMN_ALARM_ID = "home_alarm_id"
        const val COLUMN_CREATED_AT = "created_at_timestamp"
    }

    /**
     * Stays 0 until ORMLite inserts the row and writes the generated key back into this field.
     */
    @DatabaseField(index = true, generatedId = true)
    var id: Long = 0

    /**
     * Geofence model location
     */

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LATITUDE)
    var geofenceLatitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LONGITUDE)
    var geofenceLongitude: Double = 0.0

    /**
     * The radius is a whole number (Long), while the coordinates and the distance are fractional.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_RADIUS)
    var radius: Long = 0

    /**
     * Current location
     */

    @DatabaseField(canBeNull = false, columnName = COLUMN_LATITUDE)
    var latitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_LONGITUDE)
    var longitude: Double = 0.0

    /**
     * Distance between CheckIn-event and Location regarding GeoFenceModel
     */

    @DatabaseField(canBeNull = false, columnName = COLUMN_DISTANCE_TO_GEOFENCE_MODEL)
    var distance: Float = 0f

    /**
     * Accuracy of location
     */

    @DatabaseField(canBeNull = false, columnName = COLUMN_ACCURACY)
    var accuracy: Float = 0f

    /**
     * Event type
     * True indicates check in
     * False indicates check out
     */

    @DatabaseField(canBeNull = false, columnName = COLUMN_IN)
    var `in`: Boolean = false

    /**
     * Counts sync tries. Nothing in this class moves `status` to FAILED or ABANDONED based on this
     * count.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_SYNC_ATTEMPTS)
    var syncAttempts: Int = 0

    /**
     * Changes only the in-memory field; the stored row changes only once the object is saved again
     * through a DAO.
     */
    fun increaseSyncAttempts() {
        syncAttempts++
    }

    enum class EventStatus {
        PENDING,
        SUCCEED,
        FAILED,
        ABANDONED
    }

    /**
     * Null means the event has not been synced yet.
     */
    @DatabaseField(columnName = COLUMN_SYNCED_AT)
    var syncedAt: Date? = null
        set(value) {
            field = value

            // Clearing the timestamp with null leaves `status` as it was, so SUCCEED is not turned
            // back into PENDING.
            if (field != null) {
                status = EventStatus.SUCCEED
            }
        }

    /**
     * Non-null column, so an empty string is stored when no alarm id has been assigned.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_ALARM_ID)
    var alarmId: String = ""

    /**
     * Defaults to the moment the object is constructed, not the moment the row is inserted.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_CREATED_AT)
    var createdAt: Date = Date()

    /**
     * Current pending state of check in event
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_STATUS, dataType = DataType.ENUM_STRING)
    var status: EventStatus = EventStatus.PENDING

    /**
     * Gives status of the check in event along with metadata like timestamp of synced
     */
    fun getStatus(): Status = when(status) {
            EventStatus.PENDING -> Status.Pending
            // SUCCEED requires a non-null `syncedAt`; if `status` was set to SUCCEED directly
            // without a timestamp, the `!!` throws NullPointerException.
            EventStatus.SUCCEED -> Status.Succeed(syncedAt!!)
            EventStatus.FAILED -> Status.Failed
            EventStatus.ABANDONED -> Status.Abandoned
        }

    /**
     * Pending, Failed and Abandoned carry no data and are singletons; only Succeed holds a value,
     * the sync time.
     */
    sealed class Status {
        object Abandoned : Status()
        object Pending : Status()
        object Failed : Status()
        class Succeed(var timeStamp: Date) : Status()
    }
}
