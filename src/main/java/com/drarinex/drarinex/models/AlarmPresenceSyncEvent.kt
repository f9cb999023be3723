/*
 * Stores one presence event of an alarm as an ORMLite row: where the device was, the geofence it
 * was measured against, when the event was triggered and created, and how its upload went. The
 * persisted status is a plain enum saved by name. status_2 turns it into the sealed Status, whose
 * StatusSerializer writes and reads a JSON wrapper holding the subclass name and the object's
 * fields. Setting syncedAt to a non-null date moves status to SUCCEED, which status_2 relies on to
 * build Succeed.
 */
package com.drarinex.drarinex.models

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

@DatabaseTable(tableName=AlarmPresenceSyncEvent.TABLE_NAME)
class AlarmPresenceSyncEvent() {
    /**
     * Zero until the database assigns an id on insert.
     */
    @DatabaseField(generatedId = true, index = true)
    var id: Long = 0

    /**
     * Saved as the constant's name through ENUM_STRING, so renaming a constant means stored rows
     * no longer match it.
     */
    enum class EventStatus {
        PENDING,
        SUCCEED,
        FAILED,
        ABANDONED
    }

    sealed class Status {
        class Pending: Status()
        class Succeed(var timeStamp: Date) : Status()
        class Failed: Status()
        class Abandoned: Status()

        /**
         * Both directions use a plain Gson without this adapter, so the inner content is handled
         * field by field and never re-enters the adapter. For example, Succeed serializes to an
         * object with className "Succeed" and a content holding timeStamp, and Pending serializes
         * to className "Pending" with an empty content object.
         */
        class StatusSerializer: JsonDeserializer<Status>, JsonSerializer<Status> {
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Status? {
                val gson = Gson()
                var obj: JsonElement? = null
                // A missing or unknown className falls through every branch and yields null.
                val className = json?.asJsonObject?.get("className")?.asString
                if (className == Pending::class.java.simpleName) {
                    obj = json?.asJsonObject?.get("content")
                    return gson.fromJson(obj, Pending::class.java)
                }
                else if (className == Succeed::class.java.simpleName) {
                    obj = json?.asJsonObject?.get("content")
                    return gson.fromJson(obj, Succeed::class.java)
                }
                else if (className == Failed::class.java.simpleName) {
                    obj = json?.asJsonObject?.get("content")
                    return gson.fromJson(obj, Failed::class.java)
                }
                else if (className == Abandoned::class.java.simpleName) {
                    obj = json?.asJsonObject?.get("content")
                    return gson.fromJson(obj, Abandoned::class.java)
                }
                return null
            }
            override fun serialize(src: Status, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
                val gson = Gson()
                val obj = JsonObject()
                obj.addProperty("className", src.javaClass.simpleName)
                obj.add("content", gson.toJsonTree(src))
                return obj
            }
        }

        companion object {
            /**
             * A new Gson with the adapter registered is built on each call.
             */
            private fun getGson(): Gson {
                return GsonBuilder()
                        .registerTypeAdapter(Status::class.java, StatusSerializer())
                        .create()
            }

            fun toJsonString(it: Status): String {
                return getGson().toJson(it, Status::class.java)
            }

            /**
             * Null means either malformed JSON, which throws and is caught, or a className that no
             * branch knows.
             */
            fun fromJsonString(json: String): Status? {
                return try {
                    getGson().fromJson(json, Status::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    enum class TriggerType {
        GEOFENCE_EVENT,
        MANUAL
    }

    @DatabaseField(canBeNull = false, columnName = COLUMN_ALARM_ID)
    var alarmId: String = String()

    @DatabaseField(canBeNull = false, columnName = COLUMN_CREATED_AT)
    var createdAt: Date = Date()

    @DatabaseField(canBeNull = false, columnName = COLUMN_TRIGGERED_At)
    var triggeredAt: Date = Date()

    /**
     * Backticks are needed because in is a Kotlin keyword.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_IN)
    var `in`: Boolean = false

    /**
     * Starts at zero and is raised one at a time by increaseSyncAttempts; no limit is checked
     * here.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_SYNC_ATTEMPTS)
    var syncAttempts = 0

    @DatabaseField(columnName = COLUMN_SYNCED_AT)
    var syncedAt: Date? = null
        set(value) {
            field = value
            if (field != null) {
                status = EventStatus.SUCCEED
            }
        }

    @DatabaseField(canBeNull = false, columnName = COLUMN_DISTANCE_TO_GEOFENCE_MODEL)
    var distance: Float = 0f

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LATITUDE)
    var geofenceLatitude: Double = 0.toDouble()

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_LONGITUDE)
    var geofenceLongitude: Double = 0.toDouble()

    @DatabaseField(canBeNull = false, columnName = COLUMN_GEOFENCE_MODEL_RADIUS)
    var radius: Long = 0

    @DatabaseField(canBeNull = false, columnName = COLUMN_ACCURACY)
    var accuracy: Float = 0f

    @DatabaseField(canBeNull = false, columnName = COLUMN_LATITUDE)
    var latitude: Double = 0.toDouble()

    @DatabaseField(canBeNull = false, columnName = COLUMN_LONGITUDE)
    var longitude: Double = 0.toDouble()

    @DatabaseField(canBeNull = false, columnName = COLUMN_STATUS, dataType = DataType.ENUM_STRING)
    var status: EventStatus = EventStatus.PENDING

    @DatabaseField(canBeNull = false, columnName = COLUMN_TYPE, dataType = DataType.ENUM_STRING)
    var triggerType: TriggerType = TriggerType.MANUAL

    /**
     * Milliseconds between trigger and creation: triggeredAt 4000 and createdAt 10000 give 6000.
     * Both default to the moment of construction, so a fresh object reports about zero.
     */
    val age: Long get() {
        return createdAt.time - triggeredAt.time
    }

    /**
     * Requires syncedAt to be set whenever status is SUCCEED; the non-null assertion throws if
     * status was set to SUCCEED directly without a date.
     */
    val status_2: Status get() {
        return when (status) {
            EventStatus.PENDING -> Status.Pending()
            EventStatus.SUCCEED -> Status.Succeed(syncedAt!!)
            EventStatus.FAILED -> Status.Failed()
            EventStatus.ABANDONED -> Status.Abandoned()
        }
    }

    fun increaseSyncAttempts() {
        syncAttempts += 1
    }

    /**
     * These names are what the annotations above map each field to, so changing one changes the
     * database column that field is read from.
     */
    companion object {
        const val TABLE_NAME = "alarmPresenceSyncEvent"
        const val COLUMN_ALARM_ID = "home_alarm_id"
        const val COLUMN_CREATED_AT = "created_at_timestamp"
        const val COLUMN_TRIGGERED_At = "triggered_at_timestamp"
        const val COLUMN_IN = "in"
        const val COLUMN_SYNCED_AT = "synced_at_timestamp"

        const val COLUMN_DISTANCE_TO_GEOFENCE_MODEL = "distance"
        const val COLUMN_GEOFENCE_MODEL_LATITUDE = "geofence_latitude"
        const val COLUMN_GEOFENCE_MODEL_LONGITUDE = "geofence_longitude"
        const val COLUMN_GEOFENCE_MODEL_RADIUS = "geofence_radius"

        const val COLUMN_ACCURACY = "accuracy"
        const val COLUMN_LATITUDE = "latitude"
        const val COLUMN_LONGITUDE = "longitude"

        const val COLUMN_STATUS = "status"
        const val COLUMN_TYPE = "type"

        const val COLUMN_SYNC_ATTEMPTS = "sync_attempts"
    }
}
