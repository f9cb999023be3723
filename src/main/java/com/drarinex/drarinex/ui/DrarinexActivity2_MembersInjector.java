/*
 * Fills the dependency fields of a DrarinexActivity2 through Dagger's MembersInjector contract.
 * The constructor, or create, stores twelve providers. injectMembers then asks each provider for a
 * value and hands it to a matching static setter, with one field per setter. Nothing is cached
 * here: every injectMembers call queries every provider again, and whether that yields a shared
 * object or a fresh one depends on how each provider was bound.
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
 * Assigns injected dependencies directly to DrarinexActivity2 fields; those fields must stay
 * non-private for these setters to compile.
 */
public final class DrarinexActivity2_MembersInjector implements MembersInjector<DrarinexActivity2> {
  /**
   * Each provider is kept as given and read only in injectMembers. None is null-checked here, so a
   * null provider fails inside injectMembers with a NullPointerException.
   */
  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> mNotificationHelperProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<FileAccessManager> mFileAccessManagerProvider;

  /**
   * Supplies the object stored in mExecutor. Which threads it runs work on is decided by its
   * binding, not here.
   */
  private final Provider<Executor> mExecutorProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<GeofenceManager> mGeofenceManagerProvider;

  private final Provider<AlarmAppWidgetUpdater> mAlarmAppWidgetUpdaterProvider;

  /**
   * Unlike most providers in this class, it has no m prefix, matching the presenceManager field it
   * fills.
   */
  private final Provider<PresenceManager> presenceManagerProvider;

  public DrarinexActivity2_MembersInjector(Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> mNotificationHelperProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<FileAccessManager> mFileAccessManagerProvider,
      Provider<Executor> mExecutorProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<Bus> mBusProvider,
      Provider<GeofenceManager> mGeofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> mAlarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    // Only stores the providers. No provider is invoked until injectMembers, so building the
    // injector does not create any dependency.
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.mNotificationHelperProvider = mNotificationHelperProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mFileAccessManagerProvider = mFileAccessManagerProvider;
    this.mExecutorProvider = mExecutorProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mBusProvider = mBusProvider;
    this.mGeofenceManagerProvider = mGeofenceManagerProvider;
    this.mAlarmAppWidgetUpdaterProvider = mAlarmAppWidgetUpdaterProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor. All twelve provider types differ, so
   * arguments passed in the wrong order fail to compile rather than fill the wrong field.
   */
  public static MembersInjector<DrarinexActivity2> create(Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> mNotificationHelperProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<FileAccessManager> mFileAccessManagerProvider,
      Provider<Executor> mExecutorProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<Bus> mBusProvider,
      Provider<GeofenceManager> mGeofenceManagerProvider,
      Provider<AlarmAppWidgetUpdater> mAlarmAppWidgetUpdaterProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    return new DrarinexActivity2_MembersInjector(mNotificationManagerProvider, mNotificationHelperProvider, mPreferencesProvider, drarinexAPIClientProvider, mDBAdapterProvider, mFileAccessManagerProvider, mExecutorProvider, mAnalyticsTrackerProvider, mBusProvider, mGeofenceManagerProvider, mAlarmAppWidgetUpdaterProvider, presenceManagerProvider);
  }

  @Override
  public void injectMembers(DrarinexActivity2 instance) {
    // Fields are set in provider order. If a provider throws, the fields before it are already
    // assigned and the later ones keep their previous values.
    injectNotificationManager(instance, mNotificationManagerProvider.get());
    injectNotificationHelper(instance, mNotificationHelperProvider.get());
    injectPreferences(instance, mPreferencesProvider.get());
    injectApiClient(instance, drarinexAPIClientProvider.get());
    injectDbAdapter(instance, mDBAdapterProvider.get());
    injectFileAccessManager(instance, mFileAccessManagerProvider.get());
    injectExecutor(instance, mExecutorProvider.get());
    injectAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectBus(instance, mBusProvider.get());
    injectGeofenceManager(instance, mGeofenceManagerProvider.get());
    injectAlarmAppWidgetUpdater(instance, mAlarmAppWidgetUpdaterProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
  }

  /**
   * Each static setter assigns without any check, so a null argument is stored as null and any
   * earlier value is overwritten.
   */
  public static void injectNotificationManager(DrarinexActivity2 instance,
      NotificationManager notificationManager) {
    instance.mNotificationManager = notificationManager;
  }

  public static void injectNotificationHelper(DrarinexActivity2 instance,
      NotificationHelper notificationHelper) {
    instance.mNotificationHelper = notificationHelper;
  }

  /**
   * Writes mPreferences, whose name drops part of the type name, so searches for the type name
   * will not find this field.
   */
  public static void injectPreferences(DrarinexActivity2 instance, DrarinexPreferences preferences) {
    instance.mPreferences = preferences;
  }

  /**
   * The field is named drarinexAPIClient while the method says ApiClient; renaming either must keep
   * them paired.
   */
  public static void injectApiClient(DrarinexActivity2 instance, DrarinexAPIClient drarinexAPIClient) {
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  public static void injectDbAdapter(DrarinexActivity2 instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  public static void injectFileAccessManager(DrarinexActivity2 instance,
      FileAccessManager fileAccessManager) {
    instance.mFileAccessManager = fileAccessManager;
  }

  /**
   * The executor is only stored, not used. Bindings that hand out one Executor share it among
   * every activity injected this way.
   */
  public static void injectExecutor(DrarinexActivity2 instance, Executor executor) {
    instance.mExecutor = executor;
  }

  public static void injectAnalyticsTracker(DrarinexActivity2 instance,
      AnalyticsTracker analyticsTracker) {
    instance.mAnalyticsTracker = analyticsTracker;
  }

  /**
   * Only assigns the Bus. Nothing here registers the activity with it.
   */
  public static void injectBus(DrarinexActivity2 instance, Bus bus) {
    instance.mBus = bus;
  }

  public static void injectGeofenceManager(DrarinexActivity2 instance,
      GeofenceManager geofenceManager) {
    // The field is set before any geofence work, because this class only assigns.
    instance.mGeofenceManager = geofenceManager;
  }

  public static void injectAlarmAppWidgetUpdater(DrarinexActivity2 instance,
      AlarmAppWidgetUpdater alarmAppWidgetUpdater) {
    instance.mAlarmAppWidgetUpdater = alarmAppWidgetUpdater;
  }

  /**
   * Public and static like the other setters, so code holding a PresenceManager can set the field
   * without going through a provider.
   */
  public static void injectPresenceManager(DrarinexActivity2 instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
