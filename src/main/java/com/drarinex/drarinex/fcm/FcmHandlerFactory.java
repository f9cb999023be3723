package com.drarinex.drarinex.fcm;

import android.content.Context;
import android.text.TextUtils;

import com.drarinex.drarinex.utils.LogUtils;

import java.util.Map;

/**
 * Creates an appropriate GCM Handler depending on the incoming GCM message
 */
public class FcmHandlerFactory {

  private static final String TAG = LogUtils.getClassTag(FcmHandlerFactory.class);

  public static final String TYPE_MESSAGE = "message";
  public static final String TYPE_ALARM_ALERT = "home-alarm-alert";
  public static final String TYPE_ALARM_UPDATE = "home-alarm-update";
  public static final String TYPE_WINHUB_STATUS = "winhub-status";
  public static final String TYPE_CHECK_IN_REQUEST = "check-in";
  public static final int ALARM_ALERT_NOTIFICATION_ID = 1;
  public static final int ALARM_UPDATE_NOTIFICATION_ID = 2;
  public static final int SIMPLE_MESSAGE_NOTIFICATION_ID = 3;
  public static final int CHECK_IN_NOTIFICATION_ID = 4;
  public static final int LOCATION_NOT_AVAILABLE_NOTIFICATION_ID = 5;
  public static final int MONITOR_GEOFENCE_PRESENCE = 6;

  /**
   * Returns null when the type is missing or unknown, so callers must check the result.
   */
  public static FcmHandler getGcmHandler(Context context, Map<String, String> data) {
    FcmHandler GCMHandler = null;

    String type = data.get("type");
    LogUtils.logDebug(TAG, "fcm notification type : " + type);
    // A message without a type but with a "message" key is treated as a plain message.
    if (TextUtils.isEmpty(type)) {
      String message = data.get("message");
      if (message != null) {
        type = TYPE_MESSAGE;
      }
    }

    if (type != null) {
      // The switch runs on the raw type string, and matching is case-sensitive.
      switch (type) {
        case TYPE_ALARM_ALERT:
          GCMHandler = new AlarmAlertHandler(context, data);
          break;

        case TYPE_MESSAGE:
          GCMHandler = new SimpleMessageHandler(context, data);
          break;

        case TYPE_WINHUB_STATUS:
          GCMHandler = new WinHubStatusChangeHandler(context, data);
          break;

        case TYPE_ALARM_UPDATE:
          GCMHandler = new AlarmUpdateHandler(context, data);
          break;

        case TYPE_CHECK_IN_REQUEST:
          GCMHandler = new CheckInRequestHandler(context, data);
          break;

        default:
          break;
      }
    }
    return GCMHandler;
  }
}
