package com.drarinex.drarinex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.receivers.AlertDismissReceiver;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.ui.player.PlayerActivity;
import com.drarinex.drarinex.utils.BitmapUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Alarm;
import com.drarinex.data.db.model.AlarmAlert;
import com.drarinex.data.net.cammyapi.syncFunctions.AlarmAlertSyncFunction;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handles an alarm alert push: "data" holds the alert (alarm, incident, event, camera and image
 * ids, snake_case), "alert" the text to show ({@link FcmAlert}). The alert becomes a notification
 * with the camera's picture that opens the incident in the player; dismissing it acknowledges the
 * incident. The alert is then stored as a new incident event and the timeline and alert count are
 * told to refresh.
 */
public class AlarmAlertHandler implements FcmHandler {
    public static final String TAG = "AlarmAlertHandler";

    private Context mContext;
    private Map<String, String> mExtras;
    private AlarmAlert mData = null;
    private FcmAlert mAlert = null;

    @Inject
    IncidentRepository mIncidentRepository;

    @Inject
    Picasso mPicasso;

    @Inject
    DBAdapter mDBAdapter;

    @Inject
    DrarinexPreferences mPreferences;

    @Inject
    NotificationManager mNotificationManager;

    @Inject
    LocalBroadcastManager mLocalBroadcastManager;

    @Inject
    NotificationHelper notificationHelper;

    @Inject
    Bus mBus;

    @Inject
    Gson mGson;

    public AlarmAlertHandler(Context context, Map<String, String> extras) {
        mContext = context;
        mExtras = extras;
        ((DrarinexApplication) context.getApplicationContext()).getDrarinexComponent().inject(this);
    }

    @Override
    public void extractData() {
        try {
            // A missing "data" extra or a parse failure leaves mData null, and the handler then
            // does nothing.
            mData = mGson.fromJson(mExtras.get("data"), AlarmAlert.class);
            mAlert = mGson.fromJson(mExtras.get("alert"), FcmAlert.class);
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG, "gcm json wrong structure", e);
        }
        // The stored alert is keyed by its incident event unless the push names it.
        if (mData != null && mData.getId() == null) {
            mData.setId(mData.getIncidentEventId());
        }
    }

    @Override
    public FcmProcessType getType() {
        return FcmProcessType.ALERT;
    }

    /**
     * The localised text named by loc-key with loc-args when the app has that string, else the
     * alert's body.
     */
    private String getAlertText(Context context, FcmAlert alert) {
        if (alert == null) {
            return null;
        }
        if (alert.stringKey != null) {
            int resId = context.getResources().getIdentifier(alert.stringKey, "string", context.getPackageName());
            if (resId != 0) {
                Object[] args = alert.stringArgs != null ? alert.stringArgs.toArray() : new Object[0];
                return context.getString(resId, args);
            }
        }
        return alert.body;
    }

    private Notification formNotification(Context context, AlarmAlert data) {
        String title = getAlertText(context, mAlert);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        Alarm alarm = data.getAlarmId() != null ? mDBAdapter.getAlarm(data.getAlarmId()) : null;
        String alarmName = alarm != null ? alarm.getName() : null;

        // The camera's picture: the alert's own image, else the one of the push text. Runs on the
        // messaging service's worker thread, so the picture is loaded synchronously.
        Bitmap picture = null;
        Bitmap largePicture = null;
        String image = data.getImage() != null ? data.getImage() : (mAlert != null ? mAlert.image : null);
        if (!TextUtils.isEmpty(image)) {
            try {
                picture = mPicasso.load(image).get();
                int dimension = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height);
                largePicture = BitmapUtils.scaleBitmap(picture, dimension, false);
            } catch (Exception e) {
                LogUtils.logErrorWithCause(TAG, "alert image not loaded", e);
            }
        }

        Intent playerIntent = new Intent(context, PlayerActivity.class)
                .setAction("com.drarinex.drarinex.ACTION_VIEW_CAMERA_INCIDENT")
                .putExtra("alarmId", data.getAlarmId())
                .putExtra("incidentId", data.getIncidentId())
                .putExtra("cameraId", data.getCameraId())
                .putExtra("snapshotId", data.getSnapshotId())
                .putExtra("initialImage", image)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One pending intent per incident, so each notification opens its own incident.
        int requestCode = data.getIncidentId() != null ? data.getIncidentId().hashCode() : 0;
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent dismissIntent = new Intent(context, AlertDismissReceiver.class)
                .putExtra(AlertDismissReceiver.Companion.getIncidentIdExtra(), data.getIncidentId())
                .putExtra(AlertDismissReceiver.Companion.getAlarmIdExtra(), data.getAlarmId());
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, requestCode, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return notificationHelper.buildNotification(
                context,
                data.getAlarmId(),
                alarmName,
                context.getResources().getColor(R.color.colorNotificationAccent),
                title,
                data.getCameraName(),
                picture,
                largePicture,
                null,
                contentIntent,
                deleteIntent,
                new ArrayList<>());
    }

    @Override
    public void showNotification() {
        if (mData == null) {
            return;
        }
        if (mPreferences.isNotificationEnabled()) {
            Notification notification = formNotification(mContext, mData);
            // Tagged by incident, so further alerts of the same incident replace its notification.
            mNotificationManager.notify(mData.getIncidentId(), FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void execute() {
        if (mData == null) {
            return;
        }
        RxSubscribeUtils.subscribe(new AlarmAlertSyncFunction(mDBAdapter).apply(mData)
                .doOnSuccess(incidentEventId -> {
                    mPreferences.setNewAlertExist(true);
                    mLocalBroadcastManager.sendBroadcast(new Intent("action_update_alerts_num"));
                    mBus.post(new TimelineFragment.IncidentUpdateSignal());
                }));
    }
}
