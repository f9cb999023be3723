/*
 * Models an alarm's configuration as a mutable value object: arming state, override mode, privacy,
 * sensitivity, schedules, snooze window, linked cameras, accounts and contacts. Equality compares
 * all twenty-one fields. Nested account and contact lists, the geofence and schedule entries are
 * compared through their own equals, and the hash folds the same fields in the same order.
 * Sensitivity converts between its enum and an integer level through fromValue, while Snooze is a
 * small immutable time window with its own value equality. Nearly every field is var or a mutable
 * collection, so an alarm's equality and hash shift whenever it is edited.
 */
package com.drarinex.domain.entities

import com.drarinex.domain.AlarmAccountList
import com.drarinex.domain.AlarmContactList
import java.util.Date

class AlarmEntity(
    val id: String,
    var name: String? = null,
    var overrideMode: OverrideMode? = null,
    var creator: String? = null,
    var owner: String? = null,
    var dateCreated: Date? = null,
    var armed: Boolean = false,
    var privacy: PrivacyType? = null,
    var sensitivity: Sensitivity? = null,
    var alarmType: AlarmType? = null,
    var scheduleEnabled: Boolean = false,
    var scheduleTimezone: String? = null,
    var callOwnerDelay: Int? = null,
    var callOwnerEnabled: Boolean = false,
    var accountList: AlarmAccountList = AlarmAccountList(),
    var contactList: AlarmContactList = AlarmContactList(),
    var geofence: GeofenceEntity? = null,
    val cameraIds: MutableList<String> = ArrayList(),
    var snooze: Snooze? = null,
    val schedules: MutableMap<ScheduleEntity.Day, MutableList<ScheduleEntity>> = mutableMapOf(),
    var sequenceNo: Int = 0
) {

    enum class OverrideMode {
        ARMED,
        DISARMED,
        NONE,
        GEOFENCE
    }

    /**
     * Each level carries an integer where a lower number means higher sensitivity: HIGH is 0,
     * MEDIUM 5, LOW 10.
     */
    enum class Sensitivity(val value: Int) {
        HIGH(0),
        MEDIUM(5),
        LOW(10);

        companion object {

            /**
             * Only 0 and 5 map to their exact levels. Every other input, such as 10, 3 or -1,
             * falls through to LOW. So fromValue(HIGH.value) returns HIGH, but an unknown level
             * silently becomes LOW instead of failing.
             */
            fun fromValue(value: Int): Sensitivity {
                return when (value) {
                    0    -> HIGH
                    5    -> MEDIUM
                    else -> LOW
                }
            }
        }
    }

    enum class PrivacyType {
        ALL_ON,
        ALL_OFF,
        ALARM_OFF
    }

    enum class AlarmType {
        INTRUDER,
        VISITOR
    }

    /**
     * Both ends must be non-null, but nothing checks that startTime comes before endTime.
     */
    class Snooze(val startTime: Date, val endTime: Date) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Snooze) return false

            // Date equality compares millisecond timestamps, so two windows built from separate
            // Date objects with the same instants are equal.
            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "Snooze(" +
                    "startTime=$startTime, " +
                    "endTime=$endTime" +
                    ")"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlarmEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (overrideMode != other.overrideMode) return false
        if (creator != other.creator) return false
        if (owner != other.owner) return false
        if (dateCreated != other.dateCreated) return false
        if (armed != other.armed) return false
        if (privacy != other.privacy) return false
        if (sensitivity != other.sensitivity) return false
        if (alarmType != other.alarmType) return false
        if (scheduleEnabled != other.scheduleEnabled) return false
        if (scheduleTimezone != other.scheduleTimezone) return false
        if (callOwnerDelay != other.callOwnerDelay) return false
        if (callOwnerEnabled != other.callOwnerEnabled) return false
        if (accountList != other.accountList) return false
        if (contactList != other.contactList) return false
        if (geofence != other.geofence) return false
        // Camera ids compare in order, so the same ids in another order make the alarms unequal.
        if (cameraIds != other.cameraIds) return false
        if (snooze != other.snooze) return false
        // Map equality ignores key order but needs identical keys, so a day mapped to an empty
        // list differs from a day left out. Each day's schedule list must also match element by
        // element in order.
        if (schedules != other.schedules) return false
        // Two alarms that differ only in this counter are not equal.
        if (sequenceNo != other.sequenceNo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (overrideMode?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (dateCreated?.hashCode() ?: 0)
        result = 31 * result + (if (armed) 1 else 0)
        result = 31 * result + (privacy?.hashCode() ?: 0)
        result = 31 * result + (sensitivity?.hashCode() ?: 0)
        result = 31 * result + (alarmType?.hashCode() ?: 0)
        result = 31 * result + (if (scheduleEnabled) 1 else 0)
        result = 31 * result + (scheduleTimezone?.hashCode() ?: 0)
        // A null delay and a delay of 0 both add 0 here. They share a hash contribution while
        // equals still tells them apart.
        result = 31 * result + (callOwnerDelay?.hashCode() ?: 0)
        result = 31 * result + (if (callOwnerEnabled) 1 else 0)
        result = 31 * result + accountList.hashCode()
        result = 31 * result + contactList.hashCode()
        result = 31 * result + (geofence?.hashCode() ?: 0)
        result = 31 * result + cameraIds.hashCode()
        result = 31 * result + (snooze?.hashCode() ?: 0)
        result = 31 * result + schedules.hashCode()
        result = 31 * result + sequenceNo
        return result
    }

    override fun toString(): String {
        return "AlarmEntity(" +
                "id=$id, " +
                "name=$name, " +
                "overrideMode=$overrideMode, " +
                "creator=$creator, " +
                "owner=$owner, " +
                "dateCreated=$dateCreated, " +
                "armed=$armed, " +
                "privacy=$privacy, " +
                "sensitivity=$sensitivity, " +
                "alarmType=$alarmType, " +
                "scheduleEnabled=$scheduleEnabled, " +
                "scheduleTimezone=$scheduleTimezone, " +
                "callOwnerDelay=$callOwnerDelay, " +
                "callOwnerEnabled=$callOwnerEnabled, " +
                "accountList=$accountList, " +
                "contactList=$contactList, " +
                "geofence=$geofence, " +
                "cameraIds=$cameraIds, " +
                "snooze=$snooze, " +
                "schedules=$schedules, " +
                "sequenceNo=$sequenceNo" +
                ")"
    }

    /**
     * The empty companion gives a receiver, AlarmEntity.Companion, on which extension functions
     * can be declared.
     */
    companion object
}
