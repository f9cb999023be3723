/*
 * Turns an incoming alarm alert into stored alarm, incident and incident-event records inside one
 * database transaction, and wraps that work in an RxJava Maybe. sync makes sure a new-alerts
 * timeline day, the alarm, the incident and the incident event exist. It marks the incident
 * unacknowledged, links it to the new-alerts day and adds the alert's camera to the incident's
 * camera list. apply runs sync on subscription and emits the incident event's id, or completes
 * empty when sync returns null.
 */
package com.drarinex.data.net.cammyapi.syncFunctions

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.AlarmAlert
import com.drarinex.data.db.model.Event
import com.drarinex.data.db.model.Incident
import com.drarinex.data.db.model.IncidentEvent
import com.drarinex.data.db.model.TimelineDay
import com.drarinex.domain.IncidentCameraList

import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Function

import java.util.Date
import java.util.concurrent.Callable

class AlarmAlertSyncFunction(private val mDBAdapter: DBAdapter) : Function<AlarmAlert, Maybe<String>> {

    /**
     * Returns null and writes nothing when any of the four ids is null; otherwise returns the new
     * or updated incident event.
     */
    fun sync(alarmAlert: AlarmAlert): IncidentEvent? {
        return mDBAdapter.callInTransaction(Callable<IncidentEvent?> {

            val alarmId = alarmAlert.alarmId
            val incidentId = alarmAlert.incidentId
            val incidentEventId = alarmAlert.incidentEventId
            val eventId = alarmAlert.eventId

            var incidentEvent: IncidentEvent? = null

            if (alarmId != null && incidentId != null && incidentEventId != null && eventId != null) {

                var newAlertTimelineDay = mDBAdapter.getNewAlertTimelineDay()
                if (newAlertTimelineDay == null) {
                    newAlertTimelineDay = TimelineDay()
                    newAlertTimelineDay.day = Date(0)
                    newAlertTimelineDay.isNewAlerts = true
                    mDBAdapter.upsertTimelineDay(newAlertTimelineDay)
                }

                // A missing alarm is stored with only its id set, so the new incident can
                // reference it.
                var alarm: Alarm? = mDBAdapter.getAlarm(alarmId)
                if (alarm == null) {
                    alarm = Alarm()
                    alarm.id = alarmId
                    mDBAdapter.upsertAlarm(alarm)
                }

                var incident: Incident? = mDBAdapter.getIncident(incidentId)
                if (incident == null) {
                    incident = Incident()
                    incident.setId(incidentId)
                    incident.setAlarm(alarm)
                }
                // Every alert resets the incident to unacknowledged, and it is upserted before the
                // timeline link that uses its id.
                incident.setAcknowledged(false)
                mDBAdapter.upsertIncident(incident)
                mDBAdapter.deleteTimelineDayIncident(incident.id)
                mDBAdapter.createTimelineDayIncident(newAlertTimelineDay.day, incident.id)

                incidentEvent = mDBAdapter.getIncidentEvent(incidentEventId)
                if (incidentEvent == null) {
                    incidentEvent = IncidentEvent()
                    incidentEvent.setId(incidentEventId)
                    incidentEvent.setIncident(incident)
                }
                incidentEvent.setImageUrl(alarmAlert.image)
                incidentEvent.setCameraId(alarmAlert.cameraId)
                // A fresh Event carrying eventId replaces any event the incident event held
                // before.
                val event = Event()
                event.setBothIds(eventId)
                incidentEvent.setEvent(event)
                incidentEvent.setSnapshotId(alarmAlert.snapshotId)
                incidentEvent.setCameraName(alarmAlert.cameraName)

                var incidentCameraList: IncidentCameraList? = incident.getIncidentCameraList()
                if (incidentCameraList == null) {
                    incidentCameraList = IncidentCameraList()
                }
                val cameraId: String = alarmAlert.cameraId
                val cameraName: String = alarmAlert.cameraName
                val camera = IncidentCameraList.IncidentCamera(cameraId, cameraName)
                // A camera the list already contains is not added again, so repeated alerts from
                // one camera leave a single entry.
                if (!incidentCameraList.contains(camera)) {
                    incidentCameraList.add(camera)
                }
                incident.setIncidentCameraList(incidentCameraList)
                // This second upsert stores the updated camera list.
                mDBAdapter.upsertIncident(incident)

                mDBAdapter.upsertIncidentEvent(incidentEvent)
                mDBAdapter.upsertGcmAlert(alarmAlert)
            }

            incidentEvent
        })
    }

    /**
     * Implementing Function lets this be passed to operators that map each alert to a Maybe; sync
     * runs on the subscribing thread.
     */
    override fun apply(data: AlarmAlert): Maybe<String> {
        return Maybe.create(MaybeOnSubscribe<String> { subscriber ->
            val incidentEvent = sync(data)
            // If disposed while sync ran, nothing is emitted, though the writes have already been
            // made.
            if (subscriber.isDisposed) {
                return@MaybeOnSubscribe
            }
            if (incidentEvent != null) {
                subscriber.onSuccess(incidentEvent.id!!)
            } else {
                subscriber.onComplete()
            }
        })
    }
}
