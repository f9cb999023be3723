package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.AddContactRequest
import com.drarinex.data.net.cammyapi.requests.CallOwnerRequest
import com.drarinex.data.net.cammyapi.requests.ChangeAlarmLocationRequest
import com.drarinex.data.net.cammyapi.requests.CreateAlarmRequest
import com.drarinex.data.net.cammyapi.requests.ModifyAlarmNameRequest
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.ScheduleRequest
import com.drarinex.data.net.cammyapi.requests.SensitivityRequest
import com.drarinex.data.net.cammyapi.requests.SetHAPrivacyRequest
import com.drarinex.data.net.cammyapi.responses.SensitivityResponse
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity
import io.reactivex.Maybe
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Wraps the alarm calls of DrarinexAPIClient, mapping replies to domain entities or to the
 * server's success flag.
 */
class AlarmRemoteDataSource(
    private val drarinexAPIClient: DrarinexAPIClient
) {

    fun getAlarms(): Maybe<List<AlarmEntity>> {
        return drarinexAPIClient.getAlarms(NUM_EVENTS)
            .map(AlarmRemoteDataSourceGetAlarmsClosure)
    }

    fun getAlarm(alarmId: String): Maybe<AlarmEntity> {
        return drarinexAPIClient.getAlarm(alarmId, NUM_EVENTS)
            .map(AlarmRemoteDataSourceGetAlarmClosure)
    }

    /**
     * The override mode and the schedules grouped by day.
     */
    fun fetchAlarmDetails(alarmId: String): Maybe<Pair<AlarmEntity.OverrideMode, Map<ScheduleEntity.Day, List<ScheduleEntity>>>> {
        return drarinexAPIClient.getSchedule(alarmId)
            .map(AlarmRemoteDataSourceGetScheduleClosure(alarmId))
    }

    fun deleteAlarm(alarmId: String): Maybe<Unit> {
        return removeAlarm(alarmId).map { }
    }

    /**
     * Deletes the alarm for everyone; only its owner may.
     */
    fun removeAlarm(alarmId: String): Maybe<Boolean> {
        return drarinexAPIClient.deleteAlarm(alarmId)
            .map(AlarmRemoteDataSourceDeleteAlarmClosure)
    }

    /**
     * Takes this account off an alarm shared with it.
     */
    fun leaveAlarm(alarmId: String): Maybe<Boolean> {
        return drarinexAPIClient.unsubscribeAlarm(alarmId)
            .map(AlarmRemoteDataSourceUnsubscribeAlarmClosure)
    }

    fun changeCallOwner(alarmId: String, request: CallOwnerRequest): Maybe<Boolean> {
        return drarinexAPIClient.changeCallOwner(alarmId, request)
            .map { it.success }
    }

    fun changeLocation(alarmId: String, latitude: Double?, longitude: Double?, radius: Long?, enabled: Boolean): Maybe<Boolean> {
        return drarinexAPIClient.changeAlarmLocation(alarmId, ChangeAlarmLocationRequest(latitude, longitude, radius, enabled))
            .map { it.success }
    }

    fun changeSensitivity(alarmId: String, request: SensitivityRequest): Maybe<SensitivityResponse> {
        return drarinexAPIClient.setSensitivity(alarmId, request)
    }

    fun setPrivacy(alarmId: String, request: SetHAPrivacyRequest): Maybe<Boolean> {
        return drarinexAPIClient.setHAPrivacy(alarmId, request)
            .map(AlarmRemoteDataSourceSetHAPrivacyClosure)
    }

    /**
     * Emits the name the server stored.
     */
    fun modifyAlarmName(alarmId: String, request: ModifyAlarmNameRequest): Maybe<String> {
        return drarinexAPIClient.setAlarmName(alarmId, request)
            .map { it.name }
    }

    /**
     * The geofence goes with the request as given; Gson leaves its null fields out.
     */
    fun createAlarm(name: String, cameraIds: Set<String>, latitude: Double?, longitude: Double?, radius: Long?, enabled: Boolean?): Maybe<AlarmEntity> {
        val request = CreateAlarmRequest().apply {
            this.name = name
            scheduleEnabled = true
            cameras = cameraIds.map { cameraId -> CreateAlarmRequest.CameraRequest().apply { id = cameraId } }
            location = CreateAlarmRequest.GeofenceRequest().apply {
                lat = latitude
                lon = longitude
                this.radius = radius
                this.enabled = enabled
            }
        }
        return drarinexAPIClient.createAlarm(request)
            .map(AlarmRemoteDataSourceGetAlarmClosure)
    }

    fun addAlarmCameras(alarmId: String, request: AddAlarmCamerasRequest): Maybe<Boolean> {
        return drarinexAPIClient.addAlarmCameras(alarmId, request)
            .map { it.success }
    }

    fun addAlarmCamerasWithManifests(alarmId: String, request: AddAlarmCamerasManifestsRequest): Maybe<Boolean> {
        return drarinexAPIClient.addAlarmCameras(alarmId, request)
            .map { it.success }
    }

    fun removeAlarmCameras(alarmId: String, request: RemoveAlarmCamerasRequest): Maybe<Boolean> {
        return drarinexAPIClient.removeAlarmCameras(alarmId, request)
            .map(AlarmRemoteDataSourceRemoveAlarmCamerasClosure)
    }

    fun addAlarmAccounts(alarmId: String, request: AddAlarmAccountsRequest): Maybe<Boolean> {
        return drarinexAPIClient.addAlarmAccounts(alarmId, request)
            .map { it.success }
    }

    fun addAlarmAccountsWithManifests(alarmId: String, request: AddAlarmAccountsManifestsRequest): Maybe<Boolean> {
        return drarinexAPIClient.addAlarmAccounts(alarmId, request)
            .map { it.success }
    }

    fun removeAlarmAccounts(alarmId: String, request: RemoveAlarmAccountsRequest): Maybe<Boolean> {
        return drarinexAPIClient.removeAlarmAccounts(alarmId, request)
            .map(AlarmRemoteDataSourceRemoveAlarmAccountsClosure)
    }

    /**
     * A created contact counts as success.
     */
    fun addContact(alarmId: String, request: AddContactRequest): Maybe<Boolean> {
        return drarinexAPIClient.createAlarmContact(alarmId, request)
            .map { true }
    }

    fun deleteContact(alarmId: String, contactId: String): Maybe<Boolean> {
        return drarinexAPIClient.deleteAlarmContact(alarmId, contactId)
            .map(AlarmRemoteDataSourceDeleteAlarmContactClosure)
    }

    /**
     * Completes empty when the server took no snooze.
     */
    fun setSnooze(alarmId: String, millis: Int): Maybe<AlarmEntity.Snooze> {
        return drarinexAPIClient.snoozeAlarm(alarmId, millis)
            .flatMap(AlarmRemoteDataSourceSnoozeAlarmClosure)
    }

    fun modifyNotifications(alarmId: String, request: ModifyNotificationRequest): Maybe<Boolean> {
        return drarinexAPIClient.modifyNotification(alarmId, request)
            .map(AlarmRemoteDataSourceModifyNotificationClosure)
    }

    /**
     * Days and modes are sent by lower-case name and periods as times of day "HH:mm:ss.SSS"; the
     * schedule the server then holds comes back grouped by day.
     */
    fun uploadSchedules(
        alarmId: String,
        scheduleMap: Map<ScheduleEntity.Day, List<ScheduleEntity>>,
        timezone: String,
        overrideMode: AlarmEntity.OverrideMode
    ): Maybe<Pair<AlarmEntity.OverrideMode, Map<ScheduleEntity.Day, List<ScheduleEntity>>>> {
        val request = ScheduleRequest(
            overrideMode = overrideMode.name.lowercase(Locale.US),
            timezone = timezone,
            scheduleMap = scheduleMap.entries.associate { (day, schedules) ->
                day.name.lowercase(Locale.US) to ScheduleRequest.Schedule(schedules.map {
                    ScheduleRequest.PeriodItem(
                        ScheduleRequest.Period(timeOfDay(it.startTime), timeOfDay(it.endTime)),
                        it.state?.let { state -> ScheduleEntity.State.toLabel(state) }
                    )
                }.toMutableList())
            }
        )
        return drarinexAPIClient.setSchedule(alarmId, request)
            .map(AlarmRemoteDataSourceUploadSchedulesClosure2(alarmId))
    }

    // Milliseconds since midnight as "HH:mm:ss.SSS", e.g. 5,400,000 gives "01:30:00.000".
    private fun timeOfDay(millis: Long): String =
        String.format(
            Locale.US, "%02d:%02d:%02d.%03d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60,
            millis % 1000
        )

    companion object {
        /**
         * Alarms are asked for without their recent events.
         */
        private const val NUM_EVENTS = "0"
    }
}
