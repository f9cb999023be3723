/*
 * Receives Firebase messages, stores each data payload as a PushPayload record, and dispatches it
 * to a handler chosen by FcmHandlerFactory. A handler runs only when an access token is stored. It
 * is then called in a fixed order: extractData, showNotification, execute. Notification-only
 * messages are just logged.
 */
package com.drarinex.drarinex.fcm;

import android.text.TextUtils;

import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.PushPayload;
import com.drarinex.domain.DrarinexPreferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class DrarinexFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = LogUtils.getClassTag(DrarinexFirebaseMessagingService.class);

    @Inject
    DrarinexPreferences mPreferences;

    @Inject
    DBAdapter mDBAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        DrarinexApplication application = (DrarinexApplication) getApplication();
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.logDebug(TAG, "From: " + remoteMessage.getFrom());

        remoteMessage.getData();

        // Messages without data entries skip storage and dispatch entirely.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> extras = remoteMessage.getData();
            StringBuilder msgData = new StringBuilder();
            msgData.append("Message data payload: \n");
            for (Map.Entry<String, String> extraEntry : extras.entrySet()) {
                // Each entry becomes one line of the form "\tkey --> value".
                msgData.append("\t" + extraEntry.getKey() + " --> " + extraEntry.getValue() + "\n");
            }

            PushPayload payload = new PushPayload();
            payload.setPayload(msgData.toString());
            payload.setTime(new Date());

            // The payload is stored before the access-token check, so it is kept even when no
            // handler runs.
            mDBAdapter.upsertPushPayload(payload);

            // An empty or null access token stops processing after storage.
            if (TextUtils.isEmpty(mPreferences.getAccessToken())) {
                return;
            }

            // The factory may return null, for example when it does not recognise the message, and
            // then nothing else happens.
            FcmHandler gcmHandler = FcmHandlerFactory.getGcmHandler(this, extras);
            if (gcmHandler != null) {
                // extractData must run first, because showNotification and execute read the data
                // it parses.
                gcmHandler.extractData();
                gcmHandler.showNotification();
                gcmHandler.execute();
            }
        }

        if (remoteMessage.getNotification() != null) {
            LogUtils.logDebug(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
