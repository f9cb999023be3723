/*
 * Keeps the stored location flag in step with the system network location provider and acts only
 * when the two differ and a user is signed in. When location turns off and geofence alarms exist,
 * it posts a notification leading to location settings; when it turns back on, it removes that
 * notification and stops presence tracking and geofence monitoring or clears the geofences,
 * depending on the perimeter setting.
 */
package com.drarinex.drarinex.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedReceiver;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.Completable;

import javax.inject.Inject;

public class LocationProviderChangedReceiver extends InjectedReceiver {

    private static final String logTag = LocationProviderChangedReceiver.class.getSimpleName();

    /**
     * Taken from the hash of the simple class name, so it stays the same as long as the class name
     * does.
     */
    public static final int notificationId = logTag.hashCode();

    @Inject
    LocationManager locationManager;

    @Inject
    NotificationManager notificationManager;

    @Inject
    NotificationHelper notificationHelper;

    @Inject
    DrarinexPreferences preferences;

    @Inject
    PresenceManager presenceManager;

    @Inject
    GeofenceManager geofenceManager;

    @Inject
    DBAdapter dbAdapter;

    /**
     * Uses the same intent, channel, texts and fixed id as ErrorReceiver, so the two post a single
     * shared notification.
     */
    private void showLocationSettingsNotification(Context context) {
        Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.getDefaultChannelId());
        builder.setSmallIcon(R.drawable.status_bar_notification_icon);
        builder.setContentTitle(context.getString(R.string.error_notification_title));
        builder.setContentText(context.getString(R.string.error_notification_message));
        builder.setContentIntent(intent);
        builder.setColor(Color.WHITE);
        builder.setAutoCancel(true);

        notificationManager.notify(654, builder.build());
    }

    @Override
    protected void onContextReceived(Context context) {
        DrarinexApplication app = (DrarinexApplication) context.getApplicationContext();
        app.getDrarinexComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Only the network provider is checked, so GPS alone being on or off does not count.
        // Example: stored true, system false gives a change; stored true, system true returns at
        // once.
        boolean enabledPreference = preferences.isGpsConnected();
        boolean enabledSystem = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean isSameState = enabledPreference == enabledSystem;

        // An empty access token means no signed-in user, so the change is not even recorded and
        // will be seen again on the next broadcast.
        if (isSameState || TextUtils.isEmpty(preferences.getAccessToken())) {
            return;
        }

        // Saved before acting, so the same state arriving again is skipped by the check above.
        preferences.setGpsConnected(enabledSystem);
        // skip showing notification if no alarms
        if (!enabledSystem && dbAdapter.hasGeofenceAlarms()) {
            showLocationSettingsNotification(context.getApplicationContext());
        }
        if (enabledSystem) {
            // close notification created in showLocationSettingsNotification
            notificationManager.cancel(654);
            // stop tracking if needed
            if (preferences.isMonitorPerimeter()) {
                // Tracking is stopped only when perimeter monitoring is on.
                presenceManager.stopTracking();
            }
            // The geofence work runs inside a Completable handed to RxSubscribeUtils; with
            // perimeter monitoring on, monitoring is stopped, otherwise the registered geofences
            // are cleared.
            RxSubscribeUtils.subscribe(Completable.create(emitter -> {
                if (preferences.isMonitorPerimeter()) {
                    geofenceManager.stopMonitoring();
                } else {
                    geofenceManager.clear();
                }

                //don't emit, but still signal the completion of the request
                if (emitter.isDisposed()) {
                    // If the subscriber has gone away there is nobody to complete, so the work
                    // that already ran is simply left done.
                    return;
                } else {
                    emitter.onComplete();
                }
            })
            );
        }
    }
}
