package com.drarinex.data.mapper

import com.drarinex.data.datasources.alarm.AlarmRemoteDataSourceGetScheduleClosure
import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.GeofenceModel
import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import com.drarinex.domain.AlarmAccountList
import com.drarinex.domain.AlarmContactList
import com.drarinex.domain.entities.AlarmEntity

/**
 * Maps alarms between the server response, the stored model and the domain entity. Cameras,
 * schedules and the geofence are stored in their own tables, so toAlarm leaves them out.
 */
object AlarmEntityMapper {

    /**
     * The main geofence is looked up separately and passed in; cameras come from the alarm's
     * camera links and schedules are grouped by day.
     */
    fun toEntity(from: Alarm, geofence: GeofenceModel?): AlarmEntity =
        AlarmEntity(
            id = from.id,
            name = from.name,
            overrideMode = from.overrideMode,
            creator = from.creator,
            owner = from.owner,
            dateCreated = from.dateCreated,
            armed = from.isArmed,
            privacy = from.privacy,
            sensitivity = from.sensitivity,
            alarmType = from.alarmType,
            scheduleEnabled = from.isScheduleEnabled,
            scheduleTimezone = from.scheduleTimezone,
            callOwnerDelay = from.callOwnerDelay,
            callOwnerEnabled = from.callOwnerEnabled,
            accountList = from.accountList ?: AlarmAccountList(),
            contactList = from.contactList ?: AlarmContactList(),
            geofence = geofence?.let { GeofenceEntityMapper.toEntity(it) },
            sequenceNo = from.sequenceNo
        ).apply {
            from.cameraAlarms.forEach { link -> link.camera?.let { cameraIds.add(it.id) } }
            from.schedules.mapNotNull { ScheduleEntityMapper.toEntity(it) }.forEach { schedule ->
                schedule.day?.let { schedules.getOrPut(it) { mutableListOf() }.add(schedule) }
            }
            if (from.snoozeStartTime != null && from.snoozeEndTime != null) {
                snooze = AlarmEntity.Snooze(from.snoozeStartTime!!, from.snoozeEndTime!!)
            }
        }

    /**
     * Text values are matched ignoring case: an alarm type other than "intruder" is a visitor
     * alarm and a privacy other than "all_on" or "all_off" is ALARM_OFF. The sequence number is -1,
     * meaning none, so a stored one is kept when the alarm is saved.
     */
    fun toEntity(from: AlarmResponse): AlarmEntity =
        AlarmEntity(
            id = from.id,
            name = from.name,
            creator = from.creator,
            owner = from.owner,
            dateCreated = from.dateCreated,
            armed = from.armed ?: false,
            privacy = from.privacy?.let {
                when (it.uppercase()) {
                    "ALL_ON" -> AlarmEntity.PrivacyType.ALL_ON
                    "ALL_OFF" -> AlarmEntity.PrivacyType.ALL_OFF
                    else -> AlarmEntity.PrivacyType.ALARM_OFF
                }
            },
            sensitivity = from.sensitivity?.let { AlarmEntity.Sensitivity.fromValue(it) },
            alarmType = from.alarmType?.let {
                if (it.equals("INTRUDER", ignoreCase = true)) AlarmEntity.AlarmType.INTRUDER else AlarmEntity.AlarmType.VISITOR
            },
            scheduleEnabled = from.scheduleEnabled ?: false,
            scheduleTimezone = from.schedule?.timezone,
            callOwnerDelay = from.callParamsResponse?.delay,
            callOwnerEnabled = from.callParamsResponse?.enabled ?: false,
            geofence = from.location?.let { GeofenceEntityMapper.responseToEntity(it, from.id) },
            sequenceNo = -1
        ).apply {
            overrideMode = AlarmEntity.OverrideMode.NONE
            from.schedule?.takeIf { it.scheduleMap != null }?.let {
                val (mode, days) = AlarmRemoteDataSourceGetScheduleClosure(from.id).apply(it)
                overrideMode = mode
                days.forEach { (day, list) -> schedules[day] = list.toMutableList() }
            }
            // email and push are the account's notification channels, label its alert sound and
            // verified whether the account is at the alarm's location.
            from.accounts?.forEach { response ->
                response.email?.let { email ->
                    accountList.add(AlarmAccountList.AlarmAccount(email).apply {
                        enabled = response.notifications?.email
                        notified = response.notifications?.push
                        label = response.notifications?.soundName
                        verified = response.`in`
                    })
                }
            }
            from.contacts?.forEach { response ->
                contactList.add(AlarmContactList.AlarmContact(response.id).apply {
                    displayName = response.firstName
                    familyName = response.lastName
                    phoneNumber = response.phone?.number
                })
            }
            from.cameras?.forEach { cameraIds.add(it.id) }
            (from.snooze?.firstOrNull() ?: from.snoozeItem)?.let {
                if (it.timestamp != null && it.until != null) {
                    snooze = AlarmEntity.Snooze(it.timestamp, it.until)
                }
            }
        }

    fun toAlarm(from: AlarmEntity): Alarm = Alarm().apply {
        id = from.id
        name = from.name
        overrideMode = from.overrideMode
        creator = from.creator
        owner = from.owner
        dateCreated = from.dateCreated
        isArmed = from.armed
        privacy = from.privacy
        sensitivity = from.sensitivity
        alarmType = from.alarmType
        isScheduleEnabled = from.scheduleEnabled
        scheduleTimezone = from.scheduleTimezone
        callOwnerDelay = from.callOwnerDelay
        callOwnerEnabled = from.callOwnerEnabled
        accountList = from.accountList
        contactList = from.contactList
        snoozeStartTime = from.snooze?.startTime
        snoozeEndTime = from.snooze?.endTime
        sequenceNo = from.sequenceNo
    }
}
