/*
 * Stores and reads alarm data through DBAdapter, turning domain entities into database models with
 * the mappers, and turning models back into entities with each alarm's main geofence attached.
 * Most write methods run inside dbAdapter.callInTransaction, and the private helpers
 * upsertAlarmEntity and writeSchedules rely on the caller's transaction. Geofence writes compare
 * the incoming values with the stored main geofence to tell the caller whether to update or remove
 * it. setOverrideMode reads the alarm before opening its transaction.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.Camera
import com.drarinex.data.db.model.CameraAlarm
import com.drarinex.data.db.model.GeofenceModel
import com.drarinex.data.mapper.AlarmEntityMapper
import com.drarinex.data.mapper.GeofenceEntityMapper
import com.drarinex.data.mapper.ScheduleEntityMapper
import com.drarinex.domain.AlarmAccountList
import com.drarinex.domain.AlarmContactList
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.GeofenceEntity
import com.drarinex.domain.entities.ScheduleEntity
import com.j256.ormlite.stmt.DeleteBuilder
import java.sql.SQLException
import java.util.concurrent.Callable
import kotlin.math.abs

/**
 * Keeps no state besides the adapter, so each call works on the rows as they are in the database
 * at that moment.
 */
class AlarmDbDataSource internal constructor(private val dbAdapter: DBAdapter) {

    /**
     * Replaces the alarm row, all of its camera links and all of its schedules with what the
     * entity holds, inside the caller's transaction.
     */
    private fun upsertAlarmEntity(entity: AlarmEntity) {
        val alarm = AlarmEntityMapper.toAlarm(entity)
        // A sequenceNo of -1 means keep the stored value. For example, with -1 in the entity and 5
        // stored, 5 is written; if there is no stored alarm, 0 is written.
        if(alarm.sequenceNo == -1){
            alarm.sequenceNo = dbAdapter.getAlarm(alarm.id)?.sequenceNo ?: 0
        }

        dbAdapter.upsertAlarm(alarm)
        // All links are dropped before the loop adds them back, so a camera missing from
        // entity.cameraIds loses its link to this alarm.
        dbAdapter.deleteCameraAlarmByAlarmId(alarm.id)
        for (cameraId in entity.cameraIds) {
            val camera = Camera()
            camera.id = cameraId
            // Creates a camera row holding only the id when none exists, so the link below has a
            // row to point to. An existing camera row is left unchanged.
            dbAdapter.dbHelper.cameraDao.createIfNotExists(camera)

            val cameraAlarm = CameraAlarm()
            // The id comes from the alarm id and the camera id, so upserting the same pair again
            // hits the same link row.
            cameraAlarm.id = CameraAlarm.generateId(alarm.id, camera.id)
            cameraAlarm.alarm = alarm
            cameraAlarm.camera = camera
            dbAdapter.upsertCameraAlarm(cameraAlarm)
        }

        writeSchedules(entity.id, entity.schedules.values.flatten())
    }

    /**
     * Remove contact from alarm
     */
    @Throws(SQLException::class)
    fun removeContactFromAlarm(alarmId: String, contactId: String){
        // Writes nothing when the alarm is missing or has no contact list. List.remove matches by
        // equals, so finding the contact depends on how AlarmContact defines equality.
        dbAdapter.callInTransaction (Callable<Any?> {

            val alarm = dbAdapter.getAlarm(alarmId)

            alarm?.let {
                it.contactList?.let { contactList ->
                    contactList.remove(
                        AlarmContactList.AlarmContact(
                            contactId
                        )
                    )
                    dbAdapter.upsertAlarm(alarm)
                } ?: return@Callable null
            } ?: return@Callable null
        })
    }

    /**
     * Remove account from alarm
     */
    @Throws(SQLException::class)
    fun removeAccountFromAlarm(alarmId: String, accountEmail: String){
        // Works like removeContactFromAlarm, matching an AlarmAccount built from the email alone.
        dbAdapter.callInTransaction (Callable<Any?> {

            val alarm = dbAdapter.getAlarm(alarmId)

            alarm?.let {
                it.accountList?.let { accountList ->
                    accountList.remove(
                        AlarmAccountList.AlarmAccount(
                            accountEmail
                        )
                    )
                    dbAdapter.upsertAlarm(alarm)
                } ?: return@Callable null
            } ?: return@Callable null
        })
    }

    @Throws(SQLException::class)
    fun deleteCameraAlarm2(cameraId: String, alarmId: String) {
        dbAdapter.callInTransaction(Callable<Any> {
            dbAdapter.deleteCameraAlarm(cameraId, alarmId)
        })
    }

    /**
     * Returns null when no alarm is related to the camera. Otherwise the entity carries that
     * alarm's main geofence.
     */
    fun getAlarmEntityByCameraId(cameraId: String): AlarmEntity? {
        val alarm = dbAdapter.getAlarmRelatedToCamera(cameraId)
        return if (alarm != null) AlarmEntityMapper.toEntity(
            alarm,
            dbAdapter.getMainGeofenceModelByAlarmId(alarm.id)
        ) else null
    }

    /**
     * Makes the stored alarms match the list. For example, with A, B and C stored and entities A
     * and C given, A and C are upserted and then B is deleted.
     */
    fun saveAlarmEntities(entities: List<AlarmEntity>) {
        dbAdapter.callInTransaction(Callable<Any> {
            entities.forEach { entity ->
                upsertAlarmEntity(entity)
            }

            // Delete the alarms that are not in the given list
            val deleteBuilder: DeleteBuilder<Alarm, String> = dbAdapter.dbHelper.alarmDao.deleteBuilder()
            // The delete runs after the upserts and in the same transaction, so any failure rolls
            // back both.
            deleteBuilder.where().notIn("id", entities.map {it.id})
            deleteBuilder.delete()
        })
    }

    @Throws(SQLException::class)
    fun saveAlarmEntity(entity: AlarmEntity) {
        dbAdapter.callInTransaction(Callable<Any> {
            upsertAlarmEntity(entity)
        })
    }

    @Throws(SQLException::class)
    fun replaceSchedules(
        alarmId: String,
        schedules: List<ScheduleEntity>
    ) {
        dbAdapter.callInTransaction(Callable<Any> {
            // Clears all of the alarm's schedules before writing, so the list given becomes the
            // full set.
            writeSchedules(alarmId, schedules)
        })
    }

    @Throws(SQLException::class)
    fun persistGeofence(data: GeofenceEntity): PersistGeofenceResult {
        return dbAdapter.callInTransaction(Callable<PersistGeofenceResult> {
            val currentMainGeofence =
                dbAdapter.getMainGeofenceModelByAlarmId(data.alarmId)
            val geofenceModel = GeofenceEntityMapper.toModel(data)
            // Reusing the current main geofence's id makes the upsert overwrite that row. With no
            // current geofence the id is null and a new row is written.
            geofenceModel.id = currentMainGeofence?.id
            // Compared before the upsert, which copies the new values into the cached current one.
            val same = isSameGeofence(geofenceModel, currentMainGeofence)
            dbAdapter.upsertGeofenceModel(geofenceModel)
            // Makes sure the alarm the geofence points to has a row, without changing an existing
            // one.
            dbAdapter.dbHelper.alarmDao.createIfNotExists(geofenceModel.alarm)
            when {
                // A disabled geofence always gets removeGeofence, even when nothing else changed.
                // A null enabled value does not count as disabled.
                geofenceModel.enabled == false -> PersistGeofenceResult(
                    geofenceModel,
                    updateGeofence = false,
                    removeGeofence = true
                )
                // For example, a radius changed from 100 to 150 makes isSameGeofence false, so
                // updateGeofence is true.
                !same -> PersistGeofenceResult(
                    geofenceModel,
                    updateGeofence = true,
                    removeGeofence = false
                )
                else -> PersistGeofenceResult(
                    geofenceModel,
                    updateGeofence = false,
                    removeGeofence = false
                )
            }
        })
    }

    /**
     * Returns false when there is no stored geofence, so a first save counts as a change. Any null
     * radius or coordinate on either side also counts as a change.
     */
    private fun isSameGeofence(
        new: GeofenceModel?,
        old: GeofenceModel?
    ): Boolean {
        return when {
            new == null || old == null -> false
            old.enabled != new.enabled -> false
            new.radius == null
                    || old.radius == null
                    || new.latitude == null
                    || new.longitude == null
                    || old.latitude == null
                    || old.longitude == null -> false
            new.radius != old.radius -> false
            // Coordinates match within 0.00000001. For example, 52.0 and 52.000000005 differ by
            // 5e-9, which counts as the same.
            abs(new.latitude!! - old.latitude!!) >= .00000001f -> false
            abs(new.longitude!! - old.longitude!!) >= .00000001f -> false
            else -> true
        }
    }

    @Throws(SQLException::class)
    fun setSnooze(alarmId: String, snooze: AlarmEntity.Snooze) {
        dbAdapter
            .callInTransaction(Callable<Any> {
                // Copies both snooze times onto the stored alarm and writes it back in one step.
                dbAdapter.upsertAlarm(dbAdapter.getAlarm(alarmId)?.also {
                    it.snoozeEndTime = snooze.endTime
                    it.snoozeStartTime = snooze.startTime
                })
            })
    }

    @Throws(SQLException::class)
    fun removeAlarm(
        alarmId: String
    ) {
        dbAdapter.callInTransaction(Callable {
            dbAdapter.deleteAlarm(alarmId)
        })
    }

    /**
     * alarmId only picks the rows to delete. The rows written carry whatever the mapper sets from
     * each ScheduleEntity. Callers provide the transaction.
     */
    private fun writeSchedules(
        alarmId: String,
        schedules: List<ScheduleEntity>
    ) {
        dbAdapter.deleteSchedulesForAlarm(alarmId)
        for (entity in schedules) {
            val schedule =
                ScheduleEntityMapper.toSchedule(entity)
            dbAdapter.upsertSchedule(schedule)
        }
    }

    /**
     * Both flags false means the geofence is enabled and unchanged.
     */
    data class PersistGeofenceResult(
        val geofenceModel: GeofenceModel,
        val updateGeofence: Boolean,
        val removeGeofence: Boolean
    )

    /**
     * Builds the geofence from raw values and overwrites the main geofence when one exists. It
     * does no comparison, and it does not create the alarm row.
     */
    @Throws(SQLException::class)
    fun upsertGeofence(
        alarmId: String,
        latitude: Double?,
        longitude: Double?,
        radius: Long?,
        enabled: Boolean
    ): GeofenceModel {
        return dbAdapter.callInTransaction(Callable<GeofenceModel> {
            val alarm =
                dbAdapter.getAlarm(alarmId)
            val geofence = GeofenceModel()
            geofence.alarm = alarm
            geofence.latitude = latitude
            geofence.longitude = longitude
            geofence.radius = radius
            geofence.enabled = enabled

            val oldGeofence =
                dbAdapter.getMainGeofenceModelByAlarmId(alarmId)
            if (oldGeofence != null) {
                geofence.id = oldGeofence.id
            }
            dbAdapter.upsertGeofenceModel(geofence)

            geofence
        })
    }

    @Throws(SQLException::class)
    fun addCameraToAlarm(alarmId: String, camera: Camera) {
        dbAdapter.callInTransaction(Callable<CameraAlarm> {
            // The alarm is a stub holding only its id, which is enough to fill the link's
            // reference.
            val cameraAlarm = CameraAlarm().also {
                it.id = CameraAlarm.generateId(alarmId, camera.id)
                it.alarm =
                    Alarm().also { it.id = alarmId }
                it.camera = camera
            }
            // createIfNotExists makes a repeated call for the same pair leave the existing link as
            // it is.
            dbAdapter.dbHelper.cameraAlarmDao.createIfNotExists(cameraAlarm)
        })
    }

    @Throws(SQLException::class)
    fun addAccountToAlarm(alarmId: String, accountEmail: String) {
        dbAdapter
            .callInTransaction(Callable<Unit> {

                val alarm = dbAdapter.getAlarm(alarmId)

                alarm?.let {
                    // Creates the account list on first use. An email already in the list is not
                    // added twice, but the alarm is written back either way.
                    if(it.accountList == null) {
                        it.accountList = AlarmAccountList()
                    }
                    val alarmAccount = AlarmAccountList.AlarmAccount(accountEmail)
                    if (!it.accountList!!.contains(alarmAccount)) {
                        it.accountList!!.add(alarmAccount)
                    }
                    dbAdapter.upsertAlarm(alarm)
                }
            })
    }

    /**
     * Runs one main-geofence query per alarm.
     */
    fun getAllAlarmEntities(): List<AlarmEntity> {
        val alarms = dbAdapter.allAlarms
        val entities =
            ArrayList<AlarmEntity>()
        for (alarm in alarms) {
            entities.add(
                AlarmEntityMapper.toEntity(
                    alarm,
                    dbAdapter.getMainGeofenceModelByAlarmId(alarm.id)
                )
            )
        }
        return entities
    }

    @Throws(SQLException::class)
    fun persistGeofences(
        datas: List<GeofenceEntity>
    ): PersistGeofenceResults {
        return dbAdapter.callInTransaction(Callable {
            val results = PersistGeofenceResults()
            // Each entry follows persistGeofence's rules. A disabled entry goes only to
            // removedIds, a changed one goes to updatedIds and persistedIds, and an unchanged one
            // goes only to persistedIds.
            for (data in datas) {
                val currentMainGeofence =
                    dbAdapter.getMainGeofenceModelByAlarmId(data.alarmId)
                val geofenceModel =
                    GeofenceEntityMapper.toModel(data)
                geofenceModel.id = currentMainGeofence?.id
                val same = isSameGeofence(geofenceModel, currentMainGeofence)
                dbAdapter.upsertGeofenceModel(geofenceModel)
                dbAdapter.dbHelper.alarmDao.createIfNotExists(geofenceModel.alarm)
                if (geofenceModel.enabled == false) {
                    results.removedIds.add(data.alarmId)
                } else if (!same) {
                    results.updatedIds.add(data.alarmId)
                    results.persistedIds.add(data.alarmId)
                } else {
                    results.persistedIds.add(data.alarmId)
                }
            }

            // Alarms that are not in the given list are reported as removed
            val removeAlarms = dbAdapter.dbHelper.alarmDao.queryBuilder().where().notIn("id", datas.map {it.alarmId}).query()
            removeAlarms.forEach {
                results.removedIds.add(it.id)
            }

            results
        })
    }

    /**
     * Each list fills in the order the entries are processed, and then with the unlisted alarms in
     * removedIds.
     */
    class PersistGeofenceResults {
        val removedIds: MutableList<String> =
            ArrayList()
        val updatedIds: MutableList<String> =
            ArrayList()
        val persistedIds: MutableList<String> =
            ArrayList()
    }

    @Throws(SQLException::class)
    fun renameAlarm(alarmId: String, name: String) {
        dbAdapter.callInTransaction(Callable<Any> {
            val alarm = dbAdapter.getAlarm(alarmId)
            // Only the name changes. Every other field is written back as it was read.
            alarm?.apply { this.name = name }
            dbAdapter.upsertAlarm(alarm)
        })
    }

    /**
     * Looks up the main geofence by the same alarmId that was passed in.
     */
    fun getAlarmEntity(alarmId: String?): AlarmEntity? {
        val alarm = dbAdapter.getAlarm(alarmId)
        return if (alarm != null) AlarmEntityMapper.toEntity(
            alarm,
            dbAdapter.getMainGeofenceModelByAlarmId(alarmId)
        ) else null
    }

    /**
     * Set override mode
     */
    @Throws(SQLException::class)
    fun setOverrideMode(alarmId: String, newOverrideMode: AlarmEntity.OverrideMode) {

        // Returns silently when the alarm is missing. Because the write only happens when the mode
        // differs, setting the same mode again writes nothing.
        val alarm = dbAdapter.getAlarm(alarmId) ?: return

        if(alarm.overrideMode != newOverrideMode) {
            dbAdapter.callInTransaction (Callable<Any> {
                alarm.overrideMode = newOverrideMode
                dbAdapter.upsertAlarm(alarm)
            })
        }
    }
}
