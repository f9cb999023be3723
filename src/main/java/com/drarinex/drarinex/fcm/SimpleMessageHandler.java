/*
 * Turns a push payload of string extras into one status-bar notification. A caller builds the
 * handler with a context and the extras map. It must then call extractData before
 * showNotification, because showNotification reads the message and URL that extractData copies out
 * of the map; execute does nothing. Tapping the notification opens the payload's URL when some
 * activity can view it, and the main screen otherwise.
 */
package com.drarinex.drarinex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.main.MainActivity;
import com.drarinex.drarinex.utils.ActivityUtils;
import com.drarinex.drarinex.utils.NotificationHelper;

import java.util.Map;

import javax.inject.Inject;

public class SimpleMessageHandler implements FcmHandler {

    public static final String TAG = "SimpleMessageHandler";

    /**
     * Kept for the handler's whole life and reused by showNotification to build both the
     * notification and its tap intent.
     */
    private Context mContext;
    private Map<String, String> mExtras;
    /**
     * Both stay null until extractData runs. A null message suppresses the notification, and a
     * null URL makes the tap open the main screen.
     */
    private String mMessage;
    private String mUrl;

    @Inject NotificationManager mNotificationManager;
    @Inject NotificationHelper notificationHelper;

    /**
     * The context's application must be a DrarinexApplication, since the constructor casts it to
     * reach the injection component. Injection fills mNotificationManager and notificationHelper
     * before any other method can run.
     */
    public SimpleMessageHandler(Context context, Map<String, String> extras) {
        this.mContext = context;
        this.mExtras = extras;
        ((DrarinexApplication) context.getApplicationContext()).getDrarinexComponent().inject(this);
    }

    /**
     * Builds an auto-cancelling notification on the helper's default channel, titled with the app
     * name. The big-text style repeats the title and shows the whole message once expanded, where
     * the plain content text may be cut short.
     */
    private Notification createNotification(Context context, String message, String url) {

        String title = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.getDefaultChannelId());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.status_bar_notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message));
        builder.setContentIntent(getContentIntent(context, url));
        return builder.build();
    }

    /**
     * Tries a VIEW intent on the parsed URL and keeps it only if some activity can resolve it. A
     * null URL, or one with a scheme no installed app handles, falls back to an explicit intent
     * for MainActivity.
     */
    private static PendingIntent getContentIntent(Context context, String url) {

        Intent intent = null;
        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!ActivityUtils.canResolveIntent(context, intent)) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = new Intent(context, MainActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent already held by
        // the system is reused with its extras replaced, rather than a new one being made.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void execute() {
        // Do nothing.
    }

    @Override
    public void extractData() {
        // A missing key yields null, which showNotification treats as nothing to show.
        this.mMessage = mExtras.get("message");
        this.mUrl = mExtras.get("url");
    }

    @Override
    public FcmProcessType getType() {
        return FcmProcessType.MESSAGE;
    }

    @Override
    public void showNotification() {
        // Returns quietly when extractData has not run or the payload had no message.
        if (mMessage == null) {
            return;
        }
        Notification notification = createNotification(mContext, mMessage, mUrl);
        // The ID is a fixed constant, so each new simple message replaces the one already shown
        // instead of stacking.
        mNotificationManager.notify(FcmHandlerFactory.SIMPLE_MESSAGE_NOTIFICATION_ID, notification);
    }
}
