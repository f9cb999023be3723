/*
 * Fills the seven @Inject fields of SetAlarmSoundFragment from providers handed to the
 * constructor. injectMembers asks each provider for a value at call time and assigns it through
 * the matching static setter, which writes the package-private field directly. The two
 * NotificationHelper fields have separate providers, so whether they share one instance depends on
 * how those providers are set up.
 */
package com.drarinex.drarinex.fragments;

import android.app.NotificationManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetAlarmSoundFragment_MembersInjector implements MembersInjector<SetAlarmSoundFragment> {
  /**
   * Providers are stored instead of values, so get() is called anew on every injectMembers call.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> alarmNotificationHelperProvider;

  /**
   * The arguments follow the order of the fragment's field declarations, and none is checked for
   * null here.
   */
  public SetAlarmSoundFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<Picasso> picassoProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> alarmNotificationHelperProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.picassoProvider = picassoProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.alarmNotificationHelperProvider = alarmNotificationHelperProvider;
  }

  @Override
  public void injectMembers(SetAlarmSoundFragment instance) {
    // The fields are filled in declaration order, and each get() happens here at injection time,
    // not in the constructor.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectAlarmNotificationHelper(instance, alarmNotificationHelperProvider.get());
  }

  /**
   * Public and static, so one field can be set without building the whole injector.
   */
  public static void injectDbAdapter(SetAlarmSoundFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(SetAlarmSoundFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(SetAlarmSoundFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectNotificationHelper(SetAlarmSoundFragment instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPicasso(SetAlarmSoundFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectNotificationManager(SetAlarmSoundFragment instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Kept apart from injectNotificationHelper despite the shared type, because it fills the other
   * field.
   */
  public static void injectAlarmNotificationHelper(SetAlarmSoundFragment instance, NotificationHelper alarmNotificationHelper) {
    instance.alarmNotificationHelper = alarmNotificationHelper;
  }
}
