package com.drarinex.data.repository

import android.content.Context
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.AlarmPresenceSyncEvent
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.SignalAlarmPresenceRequest
import com.drarinex.domain.DrarinexPreferences
import io.reactivex.Maybe
import timber.log.Timber
import java.util.Date

/**
 * Uploads the presence changes queued per alarm, the newest pending one at a time.
 */
class PresenceRepository(
    private val drarinexAPIClient: DrarinexAPIClient,
    internal val dbAdapter: DBAdapter,
    private val preferences: DrarinexPreferences,
    private val context: Context
) {

    private fun getLatestPendingSyncEvent(alarmId: String): AlarmPresenceSyncEvent? {
        return dbAdapter.dbHelper.alarmPresenceSyncEventDao.queryBuilder()
            .orderBy(AlarmPresenceSyncEvent.COLUMN_CREATED_AT, false)
            .where().eq(AlarmPresenceSyncEvent.COLUMN_ALARM_ID, alarmId)
            .and().eq(AlarmPresenceSyncEvent.COLUMN_STATUS, AlarmPresenceSyncEvent.EventStatus.PENDING)
            .queryForFirst()
    }

    /**
     * A pending event is kept only while perimeter monitoring is on and the alarm's main geofence
     * is enabled; otherwise it is marked abandoned and no longer uploaded.
     */
    private fun abandonPendingSyncEvent(alarmId: String) {
        val event = getLatestPendingSyncEvent(alarmId) ?: return
        if (preferences.isMonitorPerimeter && dbAdapter.getMainGeofenceModelByAlarmId(alarmId)?.enabled == true) {
            return
        }
        event.status = AlarmPresenceSyncEvent.EventStatus.ABANDONED
        dbAdapter.upsertAlarmPresenceSyncEvent(event)
    }

    /**
     * With nothing pending the alarm counts as synced. Every attempt is counted; a non-null
     * response marks the event synced.
     */
    fun uploadLatestAlarmPresence(alarmId: String): Maybe<Boolean> {
        abandonPendingSyncEvent(alarmId)
        val syncEvent = getLatestPendingSyncEvent(alarmId) ?: return Maybe.just(true)

        val alarm = dbAdapter.getAlarm(syncEvent.alarmId)
        Timber.d("Presence sync for alarm ${alarm?.name} in :${syncEvent.`in`} start!")
        return drarinexAPIClient.signalAlarmPresence(
            syncEvent.alarmId,
            SignalAlarmPresenceRequest(
                syncEvent.`in`,
                syncEvent.latitude,
                syncEvent.longitude,
                syncEvent.accuracy,
                syncEvent.distance,
                syncEvent.triggeredAt.time,
                syncEvent.age,
                syncEvent.triggerType == AlarmPresenceSyncEvent.TriggerType.GEOFENCE_EVENT
            )
        ).map { res ->
            res.response != null
        }.doOnError {
            syncEvent.increaseSyncAttempts()
            dbAdapter.upsertAlarmPresenceSyncEvent(syncEvent)
        }.doOnSuccess { synced ->
            Timber.d("sync ${alarm?.name} geofence event result = $synced in = ${syncEvent.`in`}, type = ${syncEvent.triggerType}")
            if (synced) {
                syncEvent.syncedAt = Date()
            }
            syncEvent.increaseSyncAttempts()
            dbAdapter.upsertAlarmPresenceSyncEvent(syncEvent)
        }
    }
}
