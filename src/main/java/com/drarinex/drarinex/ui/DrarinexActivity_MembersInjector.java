package com.drarinex.drarinex.ui;

import android.app.NotificationManager;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

/**
 * Assigns injected dependencies directly to DrarinexActivity fields; those fields must stay
 * non-private for these setters to compile.
 */
public final class DrarinexActivity_MembersInjector implements MembersInjector<DrarinexActivity> {
  /**
   * Each static method sets exactly one field without null checks, so a null binding leaves the
   * field null.
   */
  public DrarinexActivity_MembersInjector() {
  }

  public static void injectNotificationManager(DrarinexActivity instance,
      NotificationManager notificationManager) {
    instance.mNotificationManager = notificationManager;
  }

  public static void injectNotificationHelper(DrarinexActivity instance,
      NotificationHelper notificationHelper) {
    instance.mNotificationHelper = notificationHelper;
  }

  public static void injectPreferences(DrarinexActivity instance, DrarinexPreferences preferences) {
    instance.mPreferences = preferences;
  }

  /**
   * The field is named drarinexAPIClient while the method says ApiClient; renaming either must keep
   * them paired.
   */
  public static void injectApiClient(DrarinexActivity instance, DrarinexAPIClient drarinexAPIClient) {
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  public static void injectDbAdapter(DrarinexActivity instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  public static void injectFileAccessManager(DrarinexActivity instance,
      FileAccessManager fileAccessManager) {
    instance.mFileAccessManager = fileAccessManager;
  }

  /**
   * The executor is stored as given, with no thread policy applied here.
   */
  public static void injectExecutor(DrarinexActivity instance, Executor executor) {
    instance.mExecutor = executor;
  }

  public static void injectAnalyticsTracker(DrarinexActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.mAnalyticsTracker = analyticsTracker;
  }

  public static void injectBus(DrarinexActivity instance, Bus bus) {
    instance.mBus = bus;
  }

  public static void injectGeofenceManager(DrarinexActivity instance,
      GeofenceManager geofenceManager) {
    instance.mGeofenceManager = geofenceManager;
  }

  public static void injectAlarmAppWidgetUpdater(DrarinexActivity instance,
      AlarmAppWidgetUpdater alarmAppWidgetUpdater) {
    instance.mAlarmAppWidgetUpdater = alarmAppWidgetUpdater;
  }

  public static void injectPresenceManager(DrarinexActivity instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
