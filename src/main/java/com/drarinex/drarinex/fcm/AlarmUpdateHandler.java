/*
 * Turns an alarm-change push message into a local notification and, for some change types, a
 * reload of alarms. The messaging service calls extractData first, which parses the "data" extra
 * as JSON into mData. It then calls showNotification, which posts a notification when the user
 * preference allows it. Last it calls execute, which reloads alarms and refreshes widgets,
 * timeline and alarm list only if the stored set of alarm ids changed. Both later steps do nothing
 * while mData is null, so a failed or skipped parse makes the whole handler a no-op.
 */
package com.drarinex.drarinex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.services.AnnotatedDeserializer;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Bus;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AlarmUpdateHandler implements FcmHandler {
    public static final String TAG = "AlarmUpdateHandler";

    /**
     * Stays null until extractData parses successfully; showNotification and execute check it
     * before doing anything.
     */
    private AlarmUpdateData mData = null;
    private Context mContext;
    private Map<String, String> mExtras;

    @Inject
    AlarmRepository mAlarmRepository;

    @Inject
    DBAdapter mDBAdapter;

    @Inject
    Bus mBus;

    @Inject
    NotificationManager mNotificationManager;

    @Inject
    NotificationHelper notificationHelper;

    @Inject
    DrarinexPreferences mPreferences;

    @Inject
    AlarmAppWidgetUpdater alarmAppWidgetUpdater;

    @Inject
    TimeLineUpdater timeLineUpdater;

    @Inject
    AlarmListUpdater alarmListUpdater;

    public AlarmUpdateHandler(Context context, Map<String, String> extras) {
        mContext = context;
        mExtras = extras;
        ((DrarinexApplication) context.getApplicationContext()).getDrarinexComponent().inject(this);
    }

    /**
     * Compares the two lists as multisets, ignoring order but counting duplicates: a copy of ls2
     * loses one matching element per element of ls. For example, [1,1,2] against [1,2,2] has equal
     * sizes, but after removing 1 the copy is [2,2] and the second 1 is not found, so the result
     * is false.
     */
    private <E> boolean compareList(List<E> ls, List<E> ls2) {
        ArrayList<E> list = new ArrayList<E>(ls2);
        if (ls.size() != ls2.size()) {
            return false;
        }
        for (E element : ls) {
            if (!list.contains(element)) {
                return false;
            }
            list.remove(element);
        }
        return true;
    }

    /**
     * The message text is picked by the change type, and unknown types fall back to a formatted
     * string that contains the raw type.
     */
    private Notification formNotification(Context context, AlarmUpdateData data) {
        String title = context.getString(R.string.app_name);
        String message;

        switch (data.type) {
            case "CREATE":
                message = context.getString(R.string.create_alarm_notification_message);
                break;
            case "DELETE":
                message = context.getString(R.string.delete_alarm_notification_message);
                break;
            case "MODIFY":
                message = context.getString(R.string.modify_alarm_notification_message);
                break;
            case "ACCOUNTS_ADD":
                message = context.getString(R.string.add_accounts_alarm_notification_message);
                break;
            case "ACCOUNTS_REMOVE":
                message = context.getString(R.string.remove_accounts_alarm_notification_message);
                break;
            case "SENSITIVITY":
                message = context.getString(R.string.modify_sensitivity_alarm_notification_message);
                break;
            case "LOCATION":
                message = context.getString(R.string.modify_location_alarm_notification_message);
                break;
            default:
                message = context.getString(R.string.unknown_alarm_notification_message, data.type);
                break;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationHelper.getDefaultChannelId());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_logo_notification);
        builder.setContentTitle((CharSequence) title.toUpperCase());
        builder.setContentText((CharSequence) message);
        builder.setCategory("alarm");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Grouping by alarm id lets the system bundle notifications for the same alarm.
        builder.setGroup(data.alarmId);

        builder.setContentIntent(getContentIntent(context, data));

        Notification notification = builder.build();
        // Bit 0x2 is Notification.DEFAULT_VIBRATE and bit 0x1 is Notification.DEFAULT_SOUND, so
        // the notification vibrates and plays the default sound even though its priority is low.
        notification.defaults |= 0x00000002;
        notification.defaults |= 0x00000001;

        return notification;
    }

    private static PendingIntent getContentIntent(Context context, AlarmUpdateData data) {
        Intent intent = new Intent(context, AlarmSettingActivity.class);
        intent.putExtra("alarmId", data.alarmId);
        // The request code is taken from the alarm id, so each alarm has its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes the one belonging to the same alarm.
        return PendingIntent.getActivity(context, String.valueOf(data.alarmId).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only CREATE, ACCOUNTS_ADD, ACCOUNTS_REMOVE and DELETE trigger a reload, because only these
     * go on to compare alarm id lists; every other type, and null data, yields an empty Maybe.
     */
    public Maybe createAlarmUpdateObservable(AlarmUpdateData data) {
        if (data != null) {
            String type = data.type;
            boolean shouldUpdate;
            switch (type) {
                case "CREATE":
                case "ACCOUNTS_ADD":
                case "ACCOUNTS_REMOVE":
                case "DELETE":
                    shouldUpdate = true;
                    break;
                case "MODIFY":
                case "SENSITIVITY":
                case "LOCATION":
                default:
                    shouldUpdate = false;
                    break;
            }
            if (shouldUpdate) {
                // The id snapshot is taken now, before the repository reload runs, so the map step
                // can compare the ids from before the reload with those after it.
                final List oldIds = mDBAdapter.getAlarmIds();
                return mAlarmRepository.loadAlarms(true)
                        .map(result -> {
                            List newIds = mDBAdapter.getAlarmIds();
                            // Order does not matter here, so a reload that returns [b,a] where
                            // [a,b] was stored counts as unchanged and skips all three UI
                            // refreshes.
                            boolean isListChanged = !compareList(newIds, oldIds);
                            if (!isListChanged) {
                                return result;
                            }
                            alarmAppWidgetUpdater.updateWidgets();
                            timeLineUpdater.postIncidentUpdate();
                            alarmListUpdater.sendAlarmChangedBroadcast();
                            return result;
                        });
            }
        }
        return Maybe.empty();
    }

    @Override
    public void execute() {
        if (mData == null) {
            return;
        }
        // Nothing in the Maybe runs until this subscription, so the repository reload and the UI
        // refreshes happen only here.
        RxSubscribeUtils.subscribe(createAlarmUpdateObservable(mData));
    }

    @Override
    public FcmProcessType getType() {
        return FcmProcessType.UPDATE;
    }

    @Override
    public void showNotification() {
        if (mData == null) {
            return;
        }

        if (mPreferences.isNotificationEnabled()) {
            Notification notification = formNotification(mContext, mData);
            if (notification != null) {
                // The tag is the alarm id with "1" appended (alarm "42" gives tag "421"). Together
                // with the fixed id, a later update for the same alarm replaces its earlier
                // notification instead of adding another.
                mNotificationManager.notify(mData.alarmId + "1", FcmHandlerFactory.ALARM_UPDATE_NOTIFICATION_ID, notification);
            }
        }
    }

    @Override
    public void extractData() {
        // With the underscore naming policy, JSON keys such as alarm_id map onto camel-case fields
        // such as alarmId. The registered deserializer handles AlarmUpdateData itself.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(AlarmUpdateData.class, new AnnotatedDeserializer())
                .create();
        try {
            // When the "data" extra is absent, Gson receives null and returns null, so mData stays
            // null. A parse exception is logged and likewise leaves mData unset.
            mData = gson.fromJson(mExtras.get("data"), AlarmUpdateData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.logErrorWithCause(TAG, "gcm json wrong structure", e);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logErrorWithCause(TAG, "other exception", e);
        }
    }
}
