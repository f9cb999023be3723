/*
 * Keeps locally stored alarms, their registered geofences and presence state in step with the
 * remote alarm service, returning RxJava Maybe streams whose side effects run only when
 * subscribed. Refresh paths fetch from the remote source, write entities and geofence rows, then
 * register or drop fences with geofenceManager depending on preferences.isMonitorPerimeter. Most
 * edit methods send the remote request first and touch the database only after a successful
 * answer, either directly or by reloading the alarm. Schedule edits change the alarm's
 * day-to-schedule map in memory, and uploadSchedules then sends it and stores the schedules and
 * override mode the server returns.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.alarm.AlarmDbDataSource
import com.drarinex.data.datasources.alarm.AlarmRemoteDataSource
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.geofence.GeofenceManager
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.AddContactRequest
import com.drarinex.data.net.cammyapi.requests.CallOwnerRequest
import com.drarinex.data.net.cammyapi.requests.CreateAlarmRequest
import com.drarinex.data.net.cammyapi.requests.ManifestRequest
import com.drarinex.data.net.cammyapi.requests.ModifyAlarmNameRequest
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.SensitivityRequest
import com.drarinex.data.net.cammyapi.requests.SetHAPrivacyRequest
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity

import io.reactivex.Maybe

import java.util.LinkedList

class AlarmRepository(
    private val remoteDataSource: AlarmRemoteDataSource,
    private val dbDataSource: AlarmDbDataSource,
    private val dbAdapter: DBAdapter,
    private val geofenceManager: GeofenceManager,
    private val preferences: DrarinexPreferences,
    private val presenceManager: PresenceManager
) {
    /**
     * With forceRefresh false, getAlarms runs at call time and its list is wrapped as is; with
     * true, all database and geofence work happens inside map, so it runs only after the remote
     * list arrives.
     */
    fun loadAlarms(forceRefresh: Boolean): Maybe<List<AlarmEntity>> {
        if (forceRefresh) {
            return remoteDataSource.getAlarms()
                .map {
                    // The stored alarms missing from the answer were removed elsewhere; their fences and rows go too.
                    val removedAlarmIds = dbAdapter.alarmIds - it.map { alarm -> alarm.id }
                    dbDataSource.saveAlarmEntities(it)
                    // Alarms without a geofence are dropped by filterNotNull; the result's
                    // removedIds, updatedIds and persistedIds drive the fence and presence steps
                    // below.
                    val geofenceUpdateResult = dbDataSource.persistGeofences(it.map { it.geofence }.filterNotNull())
                    // Ids of alarms gone from the server join the same removal set, so a single
                    // removeAll call drops both kinds of fence.
                    geofenceUpdateResult.removedIds.addAll(removedAlarmIds)

                    // removeAll is skipped when nothing was removed.
                    if (geofenceUpdateResult.removedIds.size > 0) {
                        geofenceManager.removeAll(geofenceUpdateResult.removedIds)
                    }
                    removedAlarmIds.forEach { alarmId -> dbAdapter.deleteGeofenceModels(alarmId) }

                    // With monitoring off, no fence is added and presence is not updated, but the
                    // removals above still run.
                    if (preferences.isMonitorPerimeter) {
                        geofenceManager.addAll(dbAdapter.getGeofenceModelsByAlarmIds(geofenceUpdateResult.updatedIds))
                        presenceManager.updatePresence(geofenceUpdateResult.persistedIds)
                    }
                    // The result is re-read from the database rather than the remote list, so it
                    // reflects what was stored.
                    getAlarms()
                }
        } else {
            return Maybe.just(getAlarms())
        }
    }

    /**
     * With forceRefresh false, the stored alarm is emitted or the Maybe completes empty; with
     * true, the fetched alarm is saved and emitted whatever happens to its geofence.
     */
    fun loadAlarm(alarmId: String, forceRefresh: Boolean): Maybe<AlarmEntity> {
        if (forceRefresh) {
            return remoteDataSource.getAlarm(alarmId).map {
                dbDataSource.saveAlarmEntity(it)
                // An alarm with no geofence, or a null result from persistGeofence, ends the map
                // here and skips all fence handling.
                val geofenceUpdateResult = dbDataSource.persistGeofence(it.geofence?: return@map it)
                if (geofenceUpdateResult == null){
                    return@map it
                }

                // With monitoring on, the fence is removed when the result says so; otherwise it
                // is re-added only if updateGeofence is set, and presence is refreshed in both of
                // those cases.
                if (preferences.isMonitorPerimeter) {
                    if (geofenceUpdateResult.removeGeofence) {
                        geofenceManager.remove(geofenceUpdateResult.geofenceModel.geofenceRequestId)
                    } else {
                        if (geofenceUpdateResult.updateGeofence) {
                            geofenceManager.add(geofenceUpdateResult.geofenceModel)
                        }
                        presenceManager.updatePresence(listOf(alarmId))
                    }
                } else {
                    // With monitoring off, the fence is always removed so that none stays
                    // registered.
                    geofenceManager.remove(geofenceUpdateResult.geofenceModel.geofenceRequestId)
                }

                it
            }
        } else {
            return getAlarm(alarmId)?.let { Maybe.just(it) }?: Maybe.empty()
        }
    }

    fun getAlarms(): List<AlarmEntity> {
        return dbDataSource.getAllAlarmEntities()
    }

    fun getAlarm(id: String?): AlarmEntity? {
        return dbDataSource.getAlarmEntity(id)
    }

    fun getAlarmByCamera(cameraId: String): AlarmEntity? {
        return dbDataSource.getAlarmEntityByCameraId(cameraId)
    }

    /**
     * The remote answer is a pair of override mode and day-to-schedules map; both are stored and
     * the alarm is read back from the database.
     */
    fun fetchAlarm(alarmId: String): Maybe<AlarmEntity> {
        return remoteDataSource.fetchAlarmDetails(alarmId).map {
            dbDataSource.setOverrideMode(alarmId, it.first)
            dbDataSource.replaceSchedules(alarmId, it.second.values.flatten())
            dbDataSource.getAlarmEntity(alarmId)
        }
    }

    /**
     * Only the remote call is made; the local row and geofence are left as they are, unlike
     * removeAlarm.
     */
    fun deleteAlarm(alarmId: String): Maybe<Unit> {
        return remoteDataSource.deleteAlarm(alarmId)
    }

    /**
     * After the remote change, the alarm is refreshed; the stream emits the remote answer r, not
     * the reloaded alarm, and is empty if the refresh is empty.
     */
    fun changeCallOwnerSetting(alarmId: String, delay: Int, enabled: Boolean): Maybe<Boolean> {
        return remoteDataSource.changeCallOwner(alarmId, CallOwnerRequest().apply {
            this.delay = delay
            this.enabled = enabled
        }).flatMap { r ->
            loadAlarm(alarmId, true).map { r }
        }
    }

    /**
     * oldState is read before the request, so the later comparison sees the geofence state from
     * before this change.
     */
    fun changeAlarmLocation(alarmId: String, latitude: Double?, longitude: Double?, address: Long?, enabled: Boolean): Maybe<Boolean> {
        val oldState = dbDataSource.getAlarmEntity(alarmId)?.geofence?.enabled == true

        return remoteDataSource.changeLocation(alarmId, latitude, longitude, address, enabled).map {
            if (it) {
                // Only a true answer upserts the geofence row; the fence is added only when
                // monitoring is on and enabled is true, otherwise it is removed.
                val model = dbDataSource.upsertGeofence(alarmId, latitude, longitude, address, enabled)

                if (preferences.isMonitorPerimeter && enabled) {
                    geofenceManager.add(model)
                    presenceManager.updatePresence(listOf(alarmId))
                } else {
                    geofenceManager.remove(model.geofenceRequestId)
                }
            }

            it
        }.flatMap {
            // Schedules are rewritten only when the enabled flag really changed. Example: enabling
            // turns a DISARMED 0–8h slot into GEOFENCE, and disabling turns it back; other states
            // are left alone.
            if (it && oldState != enabled) {
                // The alarm must exist locally here.
                val alarm = dbDataSource.getAlarmEntity(alarmId)!!

                for (schedule in alarm.schedules.values.flatten()) {
                    if (enabled) {
                        if (schedule.state == ScheduleEntity.State.DISARMED) {
                            schedule.state = ScheduleEntity.State.GEOFENCE
                        }
                    } else if (schedule.state == ScheduleEntity.State.GEOFENCE) {
                        schedule.state = ScheduleEntity.State.DISARMED
                    }
                }

                // The uploaded alarm is discarded; the stream still emits the location answer.
                uploadSchedules(alarmId, alarm.schedules, alarm.overrideMode!!).map { _ ->
                    return@map it
                }
            } else {
                Maybe.just(it)
            }
        }
    }

    /**
     * Emits true once the refresh emits, whatever value the sensitivity call returned.
     */
    fun changeAlarmSensitivity(alarmId: String, value: Int): Maybe<Boolean> {
        return remoteDataSource.changeSensitivity(alarmId, SensitivityRequest().apply {
            sensitivity = value
        }).flatMap {
            loadAlarm(alarmId, true).map { true }
        }
    }

    /**
     * Same pattern as changeCallOwnerSetting: remote change, refresh, then the remote answer is
     * passed on.
     */
    fun changeAlarmPrivacy(alarmId: String, privacy: String): Maybe<Boolean> {
        return remoteDataSource.setPrivacy(alarmId, SetHAPrivacyRequest().apply {
            this.privacy = privacy
        }).flatMap { r ->
            loadAlarm(alarmId, true).map { r }
        }
    }

    /**
     * The name the server returns is stored; the result is true only when it equals the requested
     * name, so a server-adjusted name is saved but reported as false.
     */
    fun changeAlarmName(alarmId: String, name: String): Maybe<Boolean> {
        return remoteDataSource.modifyAlarmName(alarmId, ModifyAlarmNameRequest().apply {
            this.name = name
        }).doOnSuccess {
            dbDataSource.renameAlarm(alarmId, it)
        }.map { name == it }
    }

    /**
     * A null name becomes "Alarm" and null cameras an empty set. Fence handling matches loadAlarm,
     * except that a kept fence is always re-added, without checking updateGeofence.
     */
    fun createAlarm(name: String?, cameraIds: Set<String>?, latitude: Double?, longitude: Double?, address: Long?, enabled: Boolean?): Maybe<AlarmEntity> {
        return remoteDataSource.createAlarm(name ?: "Alarm", cameraIds ?: mutableSetOf(), latitude, longitude, address, enabled)
            .map {
                dbDataSource.saveAlarmEntity(it)
                val geofenceUpdateResult = dbDataSource.persistGeofence(it.geofence?: return@map it)
                if (geofenceUpdateResult == null){
                    return@map it
                }

                if (preferences.isMonitorPerimeter) {
                    if (geofenceUpdateResult.removeGeofence) {
                        geofenceManager.remove(geofenceUpdateResult.geofenceModel.geofenceRequestId)
                    } else {
                        geofenceManager.add(geofenceUpdateResult.geofenceModel)
                        presenceManager.updatePresence(listOf(geofenceUpdateResult.geofenceModel.alarm.id))
                    }
                } else {
                    geofenceManager.remove(geofenceUpdateResult.geofenceModel.geofenceRequestId)
                }

                it
            }
    }

    /**
     * The camera is looked up locally; an unknown id reaches addCameraToAlarm as null and yields
     * false.
     */
    fun assignCameraToAlarm(cameraId: String, alarmId: String): Maybe<Boolean> {
        val camera = dbAdapter.getCamera(cameraId)
        return addCameraToAlarm(camera, alarmId)
    }

    fun addCameraToAlarm(camera: Camera?, alarmId: String): Maybe<Boolean> {
        if (camera != null) {
            val cameraRequest = CreateAlarmRequest.CameraRequest().apply {
                this.id = camera.id
            }
            // A camera with a cameraPass is sent with a ManifestRequest built from it; one without
            // uses the plain request.
            return if (camera.cameraPass == null) {
                remoteDataSource.addAlarmCameras(alarmId, AddAlarmCamerasRequest(listOf(cameraRequest)))
            } else {
                remoteDataSource.addAlarmCamerasWithManifests(alarmId, AddAlarmCamerasManifestsRequest(
                    listOf(cameraRequest),
                    listOf(ManifestRequest(camera))
                ))
            }.doOnSuccess {
                // The local link is added only when the server answers true.
                if (it) {
                    dbDataSource.addCameraToAlarm(alarmId, camera)
                }
            }
        }
        // Reached only for a null camera, since the non-null branch returns above.
        return Maybe.just(false)
    }

    fun removeCameraFromAlarm(cameraId: String, alarmId: String): Maybe<Boolean> {
        return remoteDataSource.removeAlarmCameras(alarmId, RemoveAlarmCamerasRequest(listOf(CreateAlarmRequest.CameraRequest().apply {
            this.id = cameraId
        }))).doOnSuccess {
            if (it) {
                dbDataSource.deleteCameraAlarm2(cameraId, alarmId)
            }
        }
    }

    /**
     * Each camera of the alarm that has a cameraPass contributes a manifest; with no such camera,
     * the plain accounts request is sent instead.
     */
    fun addAccountToAlarm(alarmId: String, accountEmail: String): Maybe<Boolean> {
        val friendRequest = CreateAlarmRequest.AccountRequest().apply {
            this.email = accountEmail
        }

        val friends = dbAdapter.getAlarmCameras(alarmId)

        val manifests = LinkedList<ManifestRequest>()
        for (camera in friends) {
            if (camera.cameraPass != null) {
                manifests.add(ManifestRequest(camera))
            }
        }

        val remoteRequest = AddAlarmAccountsRequest(listOf(friendRequest))
        val remoteManifestRequest = AddAlarmAccountsManifestsRequest(listOf(friendRequest), manifests)

        return if (manifests.isEmpty()) {
            remoteDataSource.addAlarmAccounts(alarmId, remoteRequest)
        } else {
            remoteDataSource.addAlarmAccountsWithManifests(alarmId, remoteManifestRequest)
        }.doOnSuccess {
            // The account is stored locally only after a true answer.
            if (it) {
                dbDataSource.addAccountToAlarm(alarmId, accountEmail)
            }
        }
    }

    /**
     * The account is removed locally only when the server answers true.
     */
    fun removeAccountFromAlarm(alarmId: String, accountEmail: String): Maybe<Boolean> {
        return remoteDataSource.removeAlarmAccounts(alarmId, RemoveAlarmAccountsRequest().apply {
            accounts = listOf(CreateAlarmRequest.AccountRequest().apply { this.email = accountEmail })
        }).doOnSuccess {
            if (it) {
                dbDataSource.removeAccountFromAlarm(alarmId, accountEmail)
            }
        }
    }

    /**
     * The contact list is not edited locally; the full refresh brings it in, and the remote answer
     * r is emitted.
     */
    fun addAlarmContact(alarmId: String, request: AddContactRequest): Maybe<Boolean> {
        return remoteDataSource.addContact(alarmId, request).flatMap { r ->
            loadAlarm(alarmId, true).map { r }
        }
    }

    /**
     * Only a true answer removes the contact from the stored alarm.
     */
    fun deleteAlarmContact(alarmId: String, contactId: String): Maybe<Boolean> {
        return remoteDataSource.deleteContact(alarmId, contactId).doOnSuccess {
            if (it) {
                dbDataSource.removeContactFromAlarm(alarmId, contactId)
            }
        }
    }

    /**
     * The alarm must exist locally. Its current schedules are uploaded with the new mode, then
     * reloaded from the remote; the result is always true if the chain emits.
     */
    fun changeAlarmMode(alarmId: String, overrideMode: AlarmEntity.OverrideMode): Maybe<Boolean> {
        val alarm = dbDataSource.getAlarmEntity(alarmId)!!

        return uploadSchedules(alarm.id, alarm.schedules, overrideMode).flatMap { loadAlarm(alarmId, true) }.map { true }
    }

    /**
     * The remote snooze value is stored; an empty remote answer becomes false, while errors still
     * pass through.
     */
    fun setSnoozeAlarm(alarmId: String, minutes: Int): Maybe<Boolean> {
        return remoteDataSource.setSnooze(alarmId, minutes).doOnSuccess {
            dbDataSource.setSnooze(alarmId, it)
        }.map {
            true
        }.switchIfEmpty(Maybe.just(false))
    }

    fun modifyAlarmNotifications(alarmId: String, request: ModifyNotificationRequest): Maybe<Boolean> {
        return remoteDataSource.modifyNotifications(alarmId, request).flatMap { r ->
            loadAlarm(alarmId, true).map { r }
        }
    }

    /**
     * The first slot on the old day with exactly the same start and end is removed, whatever its
     * state, and the new slot or pair is merged in. alarm.schedules is changed in place before the
     * upload.
     */
    fun replaceSchedule(
        alarm: AlarmEntity,
        oldSchedule: ScheduleEntity,
        newSchedule: ScheduleEntity,
        newSchedule2: ScheduleEntity?
    ): Maybe<AlarmEntity> {
        val daySchedules = alarm.schedules[oldSchedule.day]
        if (daySchedules != null) {
            daySchedules.find {
                return@find oldSchedule.startTime == it.startTime && oldSchedule.endTime == it.endTime
            }?.let {
                daySchedules.remove(it)
            }
        }

        return mergeSchedules(alarm, if (newSchedule2 == null) listOf(newSchedule) else listOf(newSchedule, newSchedule2))
    }

    /**
     * Per new slot, overlapping slots on its day are taken out; parts of the first and last that
     * differ in state are kept as trimmed pieces, same-state ones are absorbed, and any in between
     * are dropped. Example: DISARMED 0–10 and GEOFENCE 10–20 with new GEOFENCE 6–12 give DISARMED
     * 0–6 and GEOFENCE 6–20.
     */
    fun mergeSchedules(alarm: AlarmEntity, newSchedules: List<ScheduleEntity>): Maybe<AlarmEntity> {
        val dayToScheduleMap = alarm.schedules

        for (newSchedule in newSchedules) {
            // The day must be non-null here. New schedules are added at the end of the list, so it
            // is not kept sorted by start time; its overlapping schedules are sorted below.
            val daySchedules: MutableList<ScheduleEntity> = dayToScheduleMap.getOrPut(newSchedule.day!!) { mutableListOf() }

            val overlappingSchedules = daySchedules.filter {
                // Edges that only touch count as overlap, so an adjacent slot in the same state is
                // joined to the new one.
                it.endTime >= newSchedule.startTime && it.startTime <= newSchedule.endTime
            }.sortedBy { it.startTime }

            daySchedules.removeAll(overlappingSchedules)

            var leftSplit: ScheduleEntity? = null
            var rightSplit: ScheduleEntity? = null

            if (overlappingSchedules.isNotEmpty()) {
                // copy() lets the pieces be trimmed without changing the removed entries. With a
                // single overlap, both splits come from the same slot: DISARMED 0–20 with new
                // GEOFENCE 6–12 becomes 0–6, 6–12 and 12–20.
                leftSplit = overlappingSchedules[0].copy()
                rightSplit = overlappingSchedules[overlappingSchedules.size - 1].copy()

                if (newSchedule.state == leftSplit.state) {
                    newSchedule.startTime = minOf(newSchedule.startTime, leftSplit.startTime)
                    leftSplit = null
                } else if (newSchedule.startTime > leftSplit.startTime) {
                    leftSplit.endTime = newSchedule.startTime

                } else {
                    // The new slot starts at or before the left overlap, so that side is fully
                    // covered and nothing is kept.
                    leftSplit = null
                }

                if (newSchedule.state == rightSplit.state) {
                    newSchedule.endTime = maxOf(newSchedule.endTime, rightSplit.endTime)
                    rightSplit = null
                } else if (newSchedule.endTime < rightSplit.endTime) {
                    rightSplit.startTime = newSchedule.endTime

                } else {
                    // The new slot reaches the end of the right overlap or beyond, so nothing
                    // remains on that side.
                    rightSplit = null
                }
            }

            if (leftSplit != null) {
                daySchedules.add(leftSplit)
            }

            // newSchedule is stored itself, and its times may have been widened above, so the
            // caller's object changes.
            daySchedules.add(newSchedule)

            if (rightSplit != null) {
                daySchedules.add(rightSplit)
            }
        }

        return uploadSchedules(alarm.id, dayToScheduleMap, alarm.overrideMode!!)
    }

    /**
     * Removal uses the same start and end match as replaceSchedule; if the day becomes empty,
     * uploadSchedules fills it with a whole-day slot.
     */
    fun removeSchedule(alarm: AlarmEntity, oldSchedule: ScheduleEntity): Maybe<AlarmEntity> {
        val daySchedules = alarm.schedules[oldSchedule.day]
        if (daySchedules != null) {
            daySchedules.find {
                return@find oldSchedule.startTime == it.startTime && oldSchedule.endTime == it.endTime
            }?.let {
                daySchedules.remove(it)
            }
        }

        return uploadSchedules(alarm.id, alarm.schedules, alarm.overrideMode!!)
    }

    /**
     * The alarm must exist locally and have a scheduleTimezone. Each day present in the map with
     * no slots gets one whole-day slot, GEOFENCE if the stored geofence is enabled, else DISARMED.
     * Days missing from the map are not added, and the map is changed in place.
     */
    fun uploadSchedules(alarmId: String, scheduleMap: MutableMap<ScheduleEntity.Day, MutableList<ScheduleEntity>>, overrideMode: AlarmEntity.OverrideMode): Maybe<AlarmEntity> {
        val alarm = dbDataSource.getAlarmEntity(alarmId)!!
        val geofence = alarm.geofence?.enabled == true

        for ((day, schedules) in scheduleMap.entries) {
            if (schedules.isEmpty()) {
                //Add dummy schedule covering the whole day
                schedules.add(ScheduleEntity(
                    alarmId,
                    day,
                    0,
                    86399000L,
                    alarm.scheduleTimezone,
                    if (geofence) ScheduleEntity.State.GEOFENCE else ScheduleEntity.State.DISARMED
                ))
            }
        }

        return remoteDataSource.uploadSchedules(alarmId, scheduleMap, alarm.scheduleTimezone!!, overrideMode).map {
            // The mode and schedules the server returns replace the local ones, and the alarm is
            // emitted from the database.
            dbDataSource.setOverrideMode(alarmId, it.first)
            dbDataSource.replaceSchedules(alarmId, it.second.values.flatten())

            dbDataSource.getAlarmEntity(alarmId)
        }
    }

    /**
     * sequenceNo follows list order starting at 1, so the third alarm gets 3; only the local store
     * is written.
     */
    fun saveAlarms(list: List<AlarmEntity>) {
        for ((i, alarm) in list.withIndex()) {
            alarm.sequenceNo = i+1
        }

        dbDataSource.saveAlarmEntities(list)
    }

    fun removeAlarm(alarmId: String): Maybe<Boolean> {
        // defer delays the owner lookup until subscription. The owner deletes the alarm remotely,
        // and any other account leaves it.
        return Maybe.defer {
            if (dbAdapter.getAlarm(alarmId).owner == preferences.email) {
                remoteDataSource.removeAlarm(alarmId)
            } else {
                remoteDataSource.leaveAlarm(alarmId)
            }
        }.doOnSuccess {
            // On true, the row, the registered fence and the stored geofence models are all
            // removed.
            if (it) {
                dbDataSource.removeAlarm(alarmId)
                geofenceManager.removeAll(listOf(alarmId))
                dbAdapter.deleteGeofenceModels(alarmId)
            }
        }
    }
}
