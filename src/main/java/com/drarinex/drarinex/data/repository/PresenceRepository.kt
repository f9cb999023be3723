/*
 * Uploads an alarm's latest pending presence sync event to the API and records the outcome on that
 * event in the database. Before the upload, a pending event is marked abandoned unless presence is
 * enabled in preferences and the alarm's main geofence is enabled. The lookup then runs again, and
 * the returned Maybe reports whether the server replied with a body.
 */
package com.drarinex.drarinex.data.repository

import android.content.Context
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.net.DrarinexAPIService
import com.drarinex.drarinex.data.net.requests.SignalAlarmPresenceRequest
import com.drarinex.drarinex.models.AlarmPresenceSyncEvent
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.GeofenceModel
import io.reactivex.Maybe
import timber.log.Timber
import java.util.Date

class PresenceRepository(
    private val drarinexAPIService: DrarinexAPIService,
    internal val dbAdapter: DBAdapter,
    private val preferences: DrarinexPreferences,
    private val context: Context
) {

    /**
     * An event is kept only when both the preference and the main geofence are enabled; a missing
     * geofence counts as disabled.
     */
    private fun abandonPendingSyncEvent(alarmId: String) {
        val event: AlarmPresenceSyncEvent? = dbAdapter.getLatestPendingAlarmPresenceSyncEvent(alarmId)
        event?.let {
            if (preferences.isPresenceEnabled()) {
                // keep the event only while the main geofence is enabled
                val mainAlarmGeofenceModel: GeofenceModel? = dbAdapter.getMainGeofenceModelByAlarmId(alarmId)
                if (mainAlarmGeofenceModel?.enabled == true) {
                    return
                }
            }

            event.status = AlarmPresenceSyncEvent.EventStatus.ABANDONED
            dbAdapter.upsertAlarmPresenceSyncEvent(event)
        }
    }

    fun uploadLatestAlarmPresence(alarmId: String): Maybe<Boolean> {
        abandonPendingSyncEvent(alarmId)
        // This lookup runs after abandonment, so it sees any status written there.
        val syncEvent: AlarmPresenceSyncEvent? = dbAdapter.getLatestPendingAlarmPresenceSyncEvent(alarmId)
        if (syncEvent == null) {
            // Having no pending event counts as success and makes no network call.
            return Maybe.just(true)
        }

        val alarm = dbAdapter.getAlarm(syncEvent.alarmId)
        Timber.d("Presence sync for alarm ${alarm?.name} in :${syncEvent.`in`} start!")
        // triggeredAt is sent as epoch milliseconds, and withEvent is true only for events
        // triggered by a geofence event.
        return drarinexAPIService.signalAlarmPresence(
            alarmId = syncEvent.alarmId,
            signalAlarmPresenceRequest = SignalAlarmPresenceRequest(
                `in` = syncEvent.`in`,
                latitude = syncEvent.latitude,
                longitude = syncEvent.longitude,
                accuracy = syncEvent.accuracy,
                distance = syncEvent.distance,
                triggeredAt = syncEvent.triggeredAt.time,
                age = syncEvent.age,
                withEvent = syncEvent.triggerType == AlarmPresenceSyncEvent.TriggerType.GEOFENCE_EVENT
            )
        ).map { res ->
            res.response != null
        }.doOnError { e->
            // record the failed attempt on the sync event
            syncEvent.increaseSyncAttempts()
            // The attempt is recorded on failure too, and the error still reaches the subscriber.
            dbAdapter.upsertAlarmPresenceSyncEvent(syncEvent)
        } .flatMap { signalRes ->
            Timber.d("sync ${alarm?.name} geofence event result = $signalRes in = ${syncEvent.`in`}, type = ${syncEvent.triggerType}")

            // syncedAt is stamped only on success, while the attempt counter rises either way
            // before the event is saved.
            if (signalRes) {
                syncEvent.syncedAt = Date()
            }
            syncEvent.increaseSyncAttempts()
            dbAdapter.upsertAlarmPresenceSyncEvent(syncEvent)
            if (signalRes) {
                Timber.d("sync succeeded!")
            } else {
                Timber.d("sync failed!")
            }
            Maybe.just(signalRes)
        }
    }
}
