/*
 * Fills the dependency fields of a DrarinexActivity using Dagger's MembersInjector contract.
 * Twelve providers are stored at construction, and injectMembers reads them one by one, passing
 * each value to a static setter that writes one field. Values are fetched fresh on every
 * injectMembers call, and whether they repeat is left to the bindings behind the providers. The
 * setters can also be called alone to set a single field.
 */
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

import javax.inject.Provider;

import java.util.concurrent.Executor;

/**
 * Assigns injected dependencies directly to DrarinexActivity fields; those fields must stay
 * non-private for these setters to compile.
 */
public final class DrarinexActivity_MembersInjector implements MembersInjector<DrarinexActivity> {
  /**
   * Provider fields here drop the m prefix that the activity fields keep, so dbAdapterProvider,
   * for example, fills mDBAdapter.
   */
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Feeds the drarinexAPIClient field through injectApiClient.
   */
  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<Executor> executorProvider;

  /**
   * Read once per injectMembers call; the tracker it yields is only stored, and no tracking starts
   * here.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  /**
   * Stores the twelve providers without calling them, so no dependency is created until
   * injectMembers runs.
   */
  public DrarinexActivity_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Executor> executorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Bus> busProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.executorProvider = executorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.busProvider = busProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  /**
   * Same as the constructor, offered as a static entry point. Since every provider type differs, a
   * misordered argument list fails to compile.
   */
  public static MembersInjector<DrarinexActivity> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<Executor> executorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Bus> busProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    return new DrarinexActivity_MembersInjector(notificationManagerProvider, notificationHelperProvider, preferencesProvider, drarinexAPIClientProvider, dbAdapterProvider, fileAccessManagerProvider, executorProvider, analyticsTrackerProvider, busProvider, geofenceManagerProvider, alarmAppWidgetUpdaterProvider, presenceManagerProvider);
  }

  @Override
  public void injectMembers(DrarinexActivity instance) {
    // Each field is assigned in the order the providers are declared. A provider that throws
    // leaves the later fields untouched and the earlier ones already set.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectApiClient(instance, drarinexAPIClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectBus(instance, busProvider.get());
    injectGeofenceManager(instance, geofenceManagerProvider.get());
    injectAlarmAppWidgetUpdater(instance, alarmAppWidgetUpdaterProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
  }


  /**
   * The setters below assign directly, with no null check or guard against repeated injection; a
   * second call overwrites the field.
   */
  public static void injectNotificationManager(DrarinexActivity instance,
      NotificationManager notificationManager) {
    instance.mNotificationManager = notificationManager;
  }

  public static void injectNotificationHelper(DrarinexActivity instance,
      NotificationHelper notificationHelper) {
    instance.mNotificationHelper = notificationHelper;
  }

  /**
   * Stores the preferences under mPreferences.
   */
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
    // Only the adapter reference is stored. Nothing is opened or queried here.
    instance.mDBAdapter = dbAdapter;
  }

  public static void injectFileAccessManager(DrarinexActivity instance,
      FileAccessManager fileAccessManager) {
    instance.mFileAccessManager = fileAccessManager;
  }

  /**
   * Stores the executor as given, so the activity shares whatever Executor instance the binding
   * returns.
   */
  public static void injectExecutor(DrarinexActivity instance, Executor executor) {
    instance.mExecutor = executor;
  }

  public static void injectAnalyticsTracker(DrarinexActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.mAnalyticsTracker = analyticsTracker;
  }

  /**
   * The Bus is assigned but not registered with here.
   */
  public static void injectBus(DrarinexActivity instance, Bus bus) {
    instance.mBus = bus;
  }

  public static void injectGeofenceManager(DrarinexActivity instance,
      GeofenceManager geofenceManager) {
    // Only stores the geofence manager. No geofence is registered in this method.
    instance.mGeofenceManager = geofenceManager;
  }

  public static void injectAlarmAppWidgetUpdater(DrarinexActivity instance,
      AlarmAppWidgetUpdater alarmAppWidgetUpdater) {
    // Stores the widget updater without triggering any widget update.
    instance.mAlarmAppWidgetUpdater = alarmAppWidgetUpdater;
  }

  public static void injectPresenceManager(DrarinexActivity instance,
      PresenceManager presenceManager) {
    // presenceManager carries no m prefix, unlike most fields set by this class.
    instance.presenceManager = presenceManager;
  }
}
