/*
 * Records one presence event for an alarm as a row: where the device was, how accurate the fix
 * was, whether it was inside a geofence and how far from it, when it was triggered, and its own
 * sync state. The status column starts as PENDING, and setting syncedAt to a non-null date forces
 * it to SUCCEED. increaseSyncAttempts counts tries in memory. The nested sealed Status mirrors
 * EventStatus as objects: statusModel builds one from the columns, and the companion turns it into
 * or out of a JSON string through StatusSerializer.
 */
package com.drarinex.data.db.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.lang.reflect.Type
import java.util.Date

@DatabaseTable(tableName = AlarmPresenceSyncEvent.TABLE_NAME)
class AlarmPresenceSyncEvent {
    /**
     * The database assigns this id on insert, so it stays 0 until the event has been created.
     */
    @DatabaseField(generatedId = true, index = true)
    var id: Long = 0

    @DatabaseField(canBeNull = false, columnName = COLUMN_ALARM_ID)
    var alarmId: String = ""

    /**
     * Both timestamps default to construction time, so a fresh event has an age near zero until
     * one of them is changed.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_CREATED_AT)
    var createdAt = Date()

    @DatabaseField(canBeNull = false, columnName = COLUMN_TRIGGERED_At)
    var triggeredAt = Date()

    /**
     * Status and trigger type are stored by constant name, so renaming a constant of either enum
     * breaks existing rows.
     */
    @DatabaseField(canBeNull = false, columnName = "status", dataType = DataType.ENUM_STRING)
    var status: EventStatus = EventStatus.PENDING

    @DatabaseField(canBeNull = false, columnName = "type", dataType = DataType.ENUM_STRING)
    var triggerType: TriggerType = TriggerType.MANUAL

    @DatabaseField(canBeNull = false, columnName = COLUMN_LATITUDE)
    var latitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_LONGITUDE)
    var longitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_ACCURACY)
    var accuracy: Float = 0.0f

    @DatabaseField(canBeNull = false, columnName = COLUMN_IN)
    var `in`: Boolean = false

    @DatabaseField(canBeNull = false, columnName = COLUMN_DISTANCE_TO_GEOFENCE_MODEL)
    var distance: Float = 0.0f

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LATITUDE)
    var geofenceLatitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LONGITUDE)
    var geofenceLongitude: Double = 0.0

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_RADIUS)
    var radius: Long = 0L

    @DatabaseField(canBeNull = false, columnName = COLUMN_SYNC_ATTEMPTS)
    var syncAttempts: Int = 0

    @DatabaseField(columnName = COLUMN_SYNCED_AT)
    var syncedAt: Date? = null
        set(value) {
            field = value

            // Only a non-null date forces SUCCEED; assigning null leaves status as it was. By
            // default ORMLite writes the field directly when loading, so a row read back keeps the
            // status from its own column.
            if (field != null) {
                status = EventStatus.SUCCEED
            }
        }

    /**
     * The age is in milliseconds and is positive when the row was created after the trigger:
     * triggered at 1000 and created at 4000 gives 3000.
     */
    val age: Long
        get() = createdAt.time - triggeredAt.time

    /**
     * Only the in-memory count changes; the row changes when the object is written back through a
     * DAO.
     */
    fun increaseSyncAttempts() {
        syncAttempts++
    }

    sealed class Status {
        object Pending: Status()
        class Succeed(var timeStamp: Date): Status()
        object Failed: Status()
        object Abandoned: Status()

        companion object {
            /**
             * Any exception, such as malformed JSON, gives null, and so does an unknown className,
             * since the deserializer returns null for it.
             */
            fun fromJsonString(json: String): Status? {
                return try { gson.fromJson(json, Status::class.java) } catch (e: Exception) { null }
            }
            /**
             * Passing Status as the type makes Gson use the registered adapter for every subclass
             * instance.
             */
            fun toJsonString(it: Status): String {
                return gson.toJson(it, Status::class.java)
            }
            /**
             * This getter builds a new Gson with the adapter on every access.
             */
            private val gson: Gson
                get() = GsonBuilder()
                        .registerTypeAdapter(Status::class.java, StatusSerializer())
                        .create()
        }

        // Stores each status as its class name plus its serialized content.
        class StatusSerializer : JsonSerializer<Status>, JsonDeserializer<Status> {
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Status? {
                val gson = Gson()
                // A missing className or a non-object element leaves className null, which falls
                // to the null branch.
                val className = json?.asJsonObject?.get("className")?.asString
                return when (className) {
                    // The content is decoded with a plain Gson rather than the given context.
                    Pending::class.java.simpleName -> gson.fromJson(json?.asJsonObject?.get("content"), Pending::class.java)
                    Succeed::class.java.simpleName -> gson.fromJson(json?.asJsonObject?.get("content"), Succeed::class.java)
                    Failed::class.java.simpleName -> gson.fromJson(json?.asJsonObject?.get("content"), Failed::class.java)
                    Abandoned::class.java.simpleName -> gson.fromJson(json?.asJsonObject?.get("content"), Abandoned::class.java)
                    else -> null
                }
            }

            override fun serialize(src: Status, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                val gson = Gson()
                val result = JsonObject()
                // The simple class name is the stored tag, for example
                // {"className":"Succeed","content":{"timeStamp":...}}, so renaming a subclass
                // makes strings stored earlier decode to null.
                val type = src::class.java.simpleName
                result.addProperty("className", type)
                result.add("content", gson.toJsonTree(src))
                return result
            }
        }
    }


    fun statusModel(): Status {
        return when (status) {
            EventStatus.PENDING -> Status.Pending
            // This needs syncedAt to be non-null whenever status is SUCCEED, or the !! throws; the
            // syncedAt setter keeps that true, but assigning status directly does not.
            EventStatus.SUCCEED -> Status.Succeed(syncedAt!!)
            EventStatus.FAILED -> Status.Failed
            EventStatus.ABANDONED -> Status.Abandoned
        }
    }


    enum class TriggerType {
        GEOFENCE_EVENT,
        MANUAL
    }

    enum class EventStatus {
        PENDING,
        SUCCEED,
        FAILED,
        ABANDONED
    }

    companion object {
        const val TABLE_NAME = "alarmPresenceSyncEvent"
        const val COLUMN_CREATED_AT = "created_at_timestamp"
        const val COLUMN_TRIGGERED_At = "triggered_at_timestamp"
        const val COLUMN_ALARM_ID = "home_alarm_id"
        const val COLUMN_DISTANCE_TO_GEOFENCE_MODEL = "distance"
        const val COLUMN_GEOFENCE_MODEL_LATITUDE = "geofence_latitude"
        const val COLUMN_GEOFENCE_MODEL_LONGITUDE = "geofence_longitude"
        const val COLUMN_GEOFENCE_MODEL_RADIUS = "geofence_radius"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"
        const val COLUMN_STATUS = "status"
        const val COLUMN_TYPE = "type"
        const val COLUMN_SYNC_ATTEMPTS = "sync_attempts"
        const val COLUMN_SYNCED_AT = "synced_at_timestamp"
        const val COLUMN_IN = "in"
        const val COLUMN_ACCURACY = "accuracy"
    }
}
