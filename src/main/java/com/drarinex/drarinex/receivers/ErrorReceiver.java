/*
 * Reacts to error broadcasts by type: when the int extra com.drarinex.drarinex.ERROR_TYPE is 1, it
 * posts a notification whose tap opens the system location settings. The receiver asks the
 * application component to inject its fields in onContextReceived, before onReceive reads them.
 */
package com.drarinex.drarinex.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedReceiver;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.domain.DrarinexPreferences;

import javax.inject.Inject;

public class ErrorReceiver extends InjectedReceiver {

    @Inject
    DrarinexPreferences preferences;

    @Inject
    NotificationManager notificationManager;

    @Inject
    NotificationHelper notificationHelper;

    /**
     * The settings intent needs FLAG_ACTIVITY_NEW_TASK because it is started from a notification,
     * outside any activity; FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for
     * every post.
     */
    private void showLocationSettingsNotification(Context context) {
        Intent notificationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Posted on the helper's default channel; auto-cancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.getDefaultChannelId());
        builder.setSmallIcon(R.drawable.status_bar_notification_icon);
        builder.setContentTitle(context.getString(R.string.error_notification_title));
        builder.setContentText(context.getString(R.string.error_notification_message));
        builder.setContentIntent(intent);
        builder.setColor(Color.WHITE);
        builder.setAutoCancel(true);

        // The fixed id makes repeated errors replace one notification;
        // LocationProviderChangedReceiver posts and cancels the same id, so either receiver can
        // clear the other's notification.
        notificationManager.notify(654, builder.build());
    }

    @Override
    protected void onContextReceived(Context context) {
        // The application context must be a DrarinexApplication, or this cast throws.
        DrarinexApplication app = (DrarinexApplication) context.getApplicationContext();
        app.getDrarinexComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // A broadcast without extras cannot carry an error type, so it is ignored.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        intent.getAction();

        // A missing extra reads as 0, which no case handles, so nothing is shown.
        int errorType = intent.getIntExtra("com.drarinex.drarinex.ERROR_TYPE", 0);

        switch (errorType) {
            case 1:
                showLocationSettingsNotification(context);
                break;
        }
    }

}
