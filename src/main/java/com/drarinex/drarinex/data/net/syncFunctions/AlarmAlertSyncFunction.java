/*
 * Records a single incoming alarm alert as local timeline data and emits the id of the incident
 * event it creates or updates. In one transaction, sync makes sure there is a new-alert timeline
 * day, an alarm and an incident. It marks the incident unacknowledged and links it to that day. It
 * then fills the incident event from the alert, adds the alert's camera to the incident's camera
 * list, and stores the alert itself. The Maybe from apply completes empty when the alert lacks any
 * of its required ids.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.AlarmAlert;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Incident;
import com.drarinex.drarinex.models.IncidentCameraList;
import com.drarinex.drarinex.models.IncidentEvent;
import com.drarinex.drarinex.models.TimelineDay;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Each alert maps to a lazy Maybe; sync runs only when that Maybe is subscribed.
 */
public class AlarmAlertSyncFunction implements Function<AlarmAlert, Maybe<String>> {

    private final DBAdapter mDBAdapter;

    public AlarmAlertSyncFunction(DBAdapter dbAdapter) {
        this.mDBAdapter = dbAdapter;
    }

    @Override
    public Maybe<String> apply(final AlarmAlert data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<String>() {
            @Override
            public void subscribe(MaybeEmitter<String> subscriber) throws Exception {

                // Exceptions from sync escape subscribe and reach the subscriber as onError
                // through Maybe.create.
                IncidentEvent incidentEvent = sync(data);

                if (subscriber.isDisposed()) {
                    return;
                }

                // A null event means sync stopped at its id check. For example, an alert with an
                // alarm id but no incident id ends in onComplete with no value.
                if (null != incidentEvent) {
                    subscriber.onSuccess(incidentEvent.getId());
                } else {
                    subscriber.onComplete();
                }
            }
        });

    }

    /**
     * Creates missing alarm, incident and event rows with just their ids, so an alert can arrive
     * before any fuller data for them is stored.
     */
    public IncidentEvent sync(final AlarmAlert alarmAlert) throws SQLException {
        return mDBAdapter.callInTransaction(new Callable<IncidentEvent>() {
            @Override
            public IncidentEvent call() throws Exception {
                // All three ids are needed, because each one keys a row that is looked up or
                // created below.
                if (alarmAlert == null
                        || alarmAlert.getAlarmId() == null
                        || alarmAlert.getIncidentId() == null
                        || alarmAlert.getIncidentEventId() == null) {
                    return null;
                }

                // Without a stored new-alert day, one is created with new Date(0) as its day and
                // its new-alerts flag set.
                TimelineDay todayTimelineDay = mDBAdapter.getNewAlertTimelineDay();
                if (null == todayTimelineDay) {
                    todayTimelineDay = new TimelineDay();
                    todayTimelineDay.setDay(new Date(0));
                    todayTimelineDay.setNewAlerts(true);
                }

                // Upserted even when it already existed, so a freshly built day gets its id before
                // that id is used for the link below.
                mDBAdapter.upsertTimelineDay(todayTimelineDay);


                // A missing alarm is stored as a stub carrying only the alert's alarm id.
                Alarm alarm = mDBAdapter.getAlarm(alarmAlert.getAlarmId());
                if (null == alarm) {
                    alarm = new Alarm();
                    alarm.setId(alarmAlert.getAlarmId());
                    mDBAdapter.upsertAlarm(alarm);
                }


                // A new incident is linked to the alarm; an existing one keeps its stored alarm.
                Incident incident = mDBAdapter.getIncident(alarmAlert.getIncidentId());
                if (null == incident) {
                    incident = new Incident();
                    incident.setId(alarmAlert.getIncidentId());
                    incident.setAlarm(alarm);
                }
                // Every new alert resets acknowledgement, so an incident that was already
                // acknowledged shows as open again.
                incident.setAcknowledged(false);
                mDBAdapter.upsertIncident(incident);

                // Clears any earlier timeline link for this incident before adding one to the
                // new-alert day, so the incident is not listed twice.
                mDBAdapter.deleteTimelineDayIncident(incident.getId());
                // put incident id into list
                mDBAdapter.createTimelineDayIncident(todayTimelineDay.getId(), incident.getId());

                // An existing event keeps its incident; the fields set below are overwritten from
                // this alert either way.
                IncidentEvent incidentEvent = mDBAdapter.getIncidentEvent(alarmAlert.getIncidentEventId());

                if (null == incidentEvent) {
                    incidentEvent = new IncidentEvent();
                    incidentEvent.setId(alarmAlert.getIncidentEventId());
                    incidentEvent.setIncident(incident);
                }
                incidentEvent.setImageUrl(alarmAlert.getImage());
                incidentEvent.setCameraId(alarmAlert.getCameraId());
                incidentEvent.setEventId(alarmAlert.getEventId());
                incidentEvent.setSnapshotId(alarmAlert.getSnapshotId());
                incidentEvent.setCameraName(alarmAlert.getCameraName());

                // Cameras build up across alerts: one camera is added per alert unless the list
                // already contains an equal entry.
                IncidentCameraList incidentCameraList = incident.getIncidentCameraList();
                if (null == incidentCameraList) {
                    incidentCameraList = new IncidentCameraList();
                }
                IncidentCameraList.IncidentCamera incidentCamera = new IncidentCameraList.IncidentCamera(
                        alarmAlert.getCameraId(),
                        alarmAlert.getCameraName());
                if (!incidentCameraList.contains(incidentCamera)) {
                    incidentCameraList.add(incidentCamera);
                }
                incident.setIncidentCameraList(incidentCameraList);
                // Second upsert of the incident, now to save the updated camera list; the first
                // one ran before the timeline link.
                mDBAdapter.upsertIncident(incident);

                mDBAdapter.upsertIncidentEvent(incidentEvent);

                // The raw alert is stored last, after the incident and event rows it refers to.
                mDBAdapter.upsertGcmAlert(alarmAlert);

                return incidentEvent;
            }
        });
    }

}
