package com.drarinex.drarinex.receivers;

import android.app.NotificationManager;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReceiveTransitionReceiver_MembersInjector implements MembersInjector<ReceiveTransitionReceiver> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  public ReceiveTransitionReceiver_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  public static MembersInjector<ReceiveTransitionReceiver> create(Provider<DBAdapter> dbAdapterProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    return new ReceiveTransitionReceiver_MembersInjector(dbAdapterProvider, alarmRepositoryProvider, preferencesProvider, notificationManagerProvider, notificationHelperProvider, presenceManagerProvider);
  }

  @Override
  public void injectMembers(ReceiveTransitionReceiver instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPresenceManager(instance, presenceManagerProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.dbAdapter")
  public static void injectDbAdapter(ReceiveTransitionReceiver instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.alarmRepository")
  public static void injectAlarmRepository(ReceiveTransitionReceiver instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.preferences")
  public static void injectPreferences(ReceiveTransitionReceiver instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.notificationManager")
  public static void injectNotificationManager(ReceiveTransitionReceiver instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.notificationHelper")
  public static void injectNotificationHelper(ReceiveTransitionReceiver instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.receivers.ReceiveTransitionReceiver.presenceManager")
  public static void injectPresenceManager(ReceiveTransitionReceiver instance, PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
