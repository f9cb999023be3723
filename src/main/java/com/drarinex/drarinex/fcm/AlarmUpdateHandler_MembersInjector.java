/*
 * Fills every @Inject field of AlarmUpdateHandler from its own Provider. The injector keeps one
 * provider per field. injectMembers calls get() on each one and writes the result straight into
 * the handler's package-visible fields. The static inject methods set a single field from a value
 * the caller supplies, without using any provider.
 */
package com.drarinex.drarinex.fcm;

import android.app.NotificationManager;

import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater;
import com.drarinex.drarinex.ui.main.AlarmListUpdater;
import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmUpdateHandler_MembersInjector implements MembersInjector<AlarmUpdateHandler> {
  /**
   * Each provider field matches the handler field of the same name; get() is called only inside
   * injectMembers.
   */
  private final Provider<AlarmRepository> mAlarmRepositoryProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider;

  private final Provider<TimeLineUpdater> timeLineUpdaterProvider;

  private final Provider<AlarmListUpdater> alarmListUpdaterProvider;

  /**
   * The parameters are stored in the same order as the handler's fields; swapping two of them
   * would assign the wrong provider, or fail to compile when the types differ.
   */
  public AlarmUpdateHandler_MembersInjector(
      Provider<AlarmRepository> mAlarmRepositoryProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<Bus> mBusProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<TimeLineUpdater> timeLineUpdaterProvider,
      Provider<AlarmListUpdater> alarmListUpdaterProvider) {
    this.mAlarmRepositoryProvider = mAlarmRepositoryProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.mBusProvider = mBusProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.mPreferencesProvider = mPreferencesProvider;
    this.alarmAppWidgetUpdaterProvider = alarmAppWidgetUpdaterProvider;
    this.timeLineUpdaterProvider = timeLineUpdaterProvider;
    this.alarmListUpdaterProvider = alarmListUpdaterProvider;
  }

  /**
   * A static factory that builds the injector from the same nine providers in the same order.
   */
  public static MembersInjector<AlarmUpdateHandler> create(
      Provider<AlarmRepository> mAlarmRepositoryProvider,
      Provider<DBAdapter> mDBAdapterProvider,
      Provider<Bus> mBusProvider,
      Provider<NotificationManager> mNotificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<AlarmAppWidgetUpdater> alarmAppWidgetUpdaterProvider,
      Provider<TimeLineUpdater> timeLineUpdaterProvider,
      Provider<AlarmListUpdater> alarmListUpdaterProvider) {
    return new AlarmUpdateHandler_MembersInjector(
        mAlarmRepositoryProvider,
        mDBAdapterProvider,
        mBusProvider,
        mNotificationManagerProvider,
        notificationHelperProvider,
        mPreferencesProvider,
        alarmAppWidgetUpdaterProvider,
        timeLineUpdaterProvider,
        alarmListUpdaterProvider);
  }

  /**
   * Each assignment calls get() once, so a provider that is not scoped hands this instance its own
   * fresh object. Fields are set in declaration order, and no handler method is called while they
   * are being set.
   */
  @Override
  public void injectMembers(AlarmUpdateHandler instance) {
    instance.mAlarmRepository = mAlarmRepositoryProvider.get();
    instance.mDBAdapter = mDBAdapterProvider.get();
    instance.mBus = mBusProvider.get();
    instance.mNotificationManager = mNotificationManagerProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.mPreferences = mPreferencesProvider.get();
    instance.alarmAppWidgetUpdater = alarmAppWidgetUpdaterProvider.get();
    instance.timeLineUpdater = timeLineUpdaterProvider.get();
    instance.alarmListUpdater = alarmListUpdaterProvider.get();
  }

  /**
   * Sets only the repository field; the other eight fields keep their current values.
   */
  public static void injectMAlarmRepository(
      AlarmUpdateHandler instance, AlarmRepository mAlarmRepository) {
    instance.mAlarmRepository = mAlarmRepository;
  }

  public static void injectMDBAdapter(
      AlarmUpdateHandler instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  /**
   * Replaces the Bus field with the given instance and reads no provider.
   */
  public static void injectMBus(AlarmUpdateHandler instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMNotificationManager(
      AlarmUpdateHandler instance, NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  /**
   * Sets the helper that formNotification uses to obtain the default channel id.
   */
  public static void injectNotificationHelper(
      AlarmUpdateHandler instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectMPreferences(
      AlarmUpdateHandler instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  /**
   * Sets the widget updater called after an alarm id change.
   */
  public static void injectAlarmAppWidgetUpdater(
      AlarmUpdateHandler instance, AlarmAppWidgetUpdater alarmAppWidgetUpdater) {
    instance.alarmAppWidgetUpdater = alarmAppWidgetUpdater;
  }

  public static void injectTimeLineUpdater(
      AlarmUpdateHandler instance, TimeLineUpdater timeLineUpdater) {
    instance.timeLineUpdater = timeLineUpdater;
  }

  /**
   * Sets the list updater that sends the alarm-changed broadcast; like every static injector here,
   * it writes the field directly.
   */
  public static void injectAlarmListUpdater(
      AlarmUpdateHandler instance, AlarmListUpdater alarmListUpdater) {
    instance.alarmListUpdater = alarmListUpdater;
  }
}
