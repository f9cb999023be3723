/*
 * Turns geofence enter and exit events into stored presence events, one per known alarm. For each
 * triggering geofence it finds the alarm and its main geofence in the database and measures the
 * distance from the triggering location to the geofence centre. It then upserts a sync event with
 * zero sync attempts and, if the user has enabled it, posts a notification.
 * presenceManager.refresh runs after the loop.
 */
package com.drarinex.drarinex.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fcm.FcmHandlerFactory;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedReceiver;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Alarm;
import com.drarinex.data.db.model.AlarmPresenceSyncEvent;
import com.drarinex.data.db.model.GeofenceModel;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ReceiveTransitionReceiver extends InjectedReceiver {

    private static final String logTag = LogUtils.getClassTag(ReceiveTransitionReceiver.class);

    @Inject
    DBAdapter dbAdapter;

    @Inject
    AlarmRepository alarmRepository;

    @Inject
    DrarinexPreferences preferences;

    @Inject
    NotificationManager notificationManager;

    @Inject
    NotificationHelper notificationHelper;

    @Inject
    PresenceManager presenceManager;


    @Override
    protected void onContextReceived(Context context) {
        DrarinexApplication app = (DrarinexApplication) context.getApplicationContext();
        app.getDrarinexComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Both log lines run before the access-token check, so events are logged even with no
        // signed-in user.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        LogUtils.logInfo(logTag, "onReceive");
        if (geofencingEvent != null && !geofencingEvent.hasError()) {
            LogUtils.logInfo(logTag, "onReceive event");
        }

        // With no access token no events are stored and presence is not refreshed.
        if (TextUtils.isEmpty(preferences.getAccessToken())) {
            return;
        }
        if (geofencingEvent == null) {
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        // Only enter and exit transitions are handled; any other transition type ends here.
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT) {
            return;
        }
        List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

        // An empty list returns before the refresh at the end; a non-empty list always reaches the
        // refresh, even if every geofence below is skipped.
        if (triggeringGeofences.size() <= 0) {
            return;
        }

        List<String> alarmIds = new ArrayList<>();

        for (Geofence geofence : triggeringGeofences) {
            // The alarm id is read out of the geofence request id; geofences whose alarm is no
            // longer in the database are skipped.
            String alarmHexId = GeofenceModel.extractAlarmId(geofence.getRequestId());
            Alarm alarm = dbAdapter.getAlarm(alarmHexId);
            if (alarm == null) {
                continue;
            }

            // The id is added before the geofence lookup, so an alarm without a main geofence is
            // still counted.
            alarmIds.add(alarm.getId());
            GeofenceModel model = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());
            if (model == null) {
                continue;
            }

            float[] transitionDistance = new float[1];
            // Every geofence in one event shares the same triggering location and time.
            Location transitionLocation = geofencingEvent.getTriggeringLocation();
            // The time comes from the location fix, while createdAt below is the time this
            // receiver ran.
            Date triggeredAt = new Date(transitionLocation.getTime());
            // distanceBetween writes the distance in metres into element 0 of the array, which is
            // why a one-element array is passed.
            Location.distanceBetween(
                    transitionLocation.getLatitude(),
                    transitionLocation.getLongitude(),
                    model.getLatitude(),
                    model.getLongitude(),
                    transitionDistance
            );

            AlarmPresenceSyncEvent syncEvent = new AlarmPresenceSyncEvent();
            syncEvent.setDistance(transitionDistance[0]);
            syncEvent.setAccuracy(transitionLocation.getAccuracy());
            syncEvent.setLatitude(transitionLocation.getLatitude());
            syncEvent.setLongitude(transitionLocation.getLongitude());
            syncEvent.setGeofenceLatitude(model.getLatitude());
            syncEvent.setGeofenceLongitude(model.getLongitude());
            syncEvent.setAlarmId(alarm.getId());
            syncEvent.setRadius(model.getRadius());
            // Starts at zero attempts for a newly recorded event.
            syncEvent.setSyncAttempts(0);
            syncEvent.setTriggeredAt(triggeredAt);
            syncEvent.setCreatedAt(new Date());
            syncEvent.setTriggerType(AlarmPresenceSyncEvent.TriggerType.GEOFENCE_EVENT);

            // The transition was already limited to enter or exit above, so one of the two cases
            // always sets the flag.
            switch (transition) {
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    syncEvent.setIn(true);
                    break;
                case Geofence.GEOFENCE_TRANSITION_EXIT:
                    syncEvent.setIn(false);
                    break;
            }
            // Stored before the optional notification, so turning notifications off does not stop
            // events from being saved.
            dbAdapter.upsertAlarmPresenceSyncEvent(syncEvent);
            if (preferences.isShowGeofence()) {
                showTransitionNotification(context, alarm, transition);
            }
        }
        // Called once after all geofences in the event are handled, not once per geofence.
        presenceManager.refresh();
    }

    private void showTransitionNotification(Context context, Alarm alarm, int transition) {
        // A missing alarm or an empty name shows as "Unknown".
        String alarmName = alarm != null && !TextUtils.isEmpty(alarm.getName()) ? alarm.getName() : "Unknown";
        StringBuilder transitionText = new StringBuilder();
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transitionText.append("You entered");
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transitionText.append("You left");
                break;
        }
        // Example: entering the geofence of an alarm named Home gives: You entered the area around
        // alarm "Home".
        transitionText.append(" the area around alarm \"");
        transitionText.append(alarmName);
        transitionText.append("\"");
        String title = "Location change";

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(transitionText).setBigContentTitle(title);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.getDefaultChannelId());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.status_bar_notification_icon);
        // The collapsed view shows the title in upper case; the expanded style keeps "Location
        // change" as written.
        builder.setContentTitle(title.toUpperCase());
        builder.setContentText(transitionText);
        builder.setStyle(bigTextStyle);
        builder.setColor(Color.WHITE);

        Notification notification = builder.build();

        // The current time in milliseconds serves as the tag, so each transition gets its own
        // notification instead of replacing the last; two posted in the same millisecond share tag
        // and id, and the later one replaces the earlier.
        notificationManager.notify(String.valueOf(System.currentTimeMillis()), FcmHandlerFactory.MONITOR_GEOFENCE_PRESENCE, notification);
    }
}
