/*
 * Fills MainActivity's nine package-private dependency fields from providers. The constructor
 * stores one Provider per dependency without calling it. injectMembers then asks each provider for
 * a value and passes it to the matching static setter, which is a plain field assignment. Whether
 * two injections receive the same instance depends on how each provider is bound.
 */
package com.drarinex.drarinex.activities;

import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.data.geofence.PresenceManager;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.device.RegistrationManager;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.utils.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  @Override
  public void injectMembers(MainActivity instance) {
    // No setter depends on another, so the order of these calls has no effect on the result.
    setGeofenceManager(instance, geofenceManagerProvider.get());
    setAlarmRepository(instance, alarmRepositoryProvider.get());
    setDrarinexApiClient(instance, drarinexApiClientProvider.get());
    setHubApiClient(instance, hubApiClientProvider.get());
    setTelephonyManager(instance, telephonyManagerProvider.get());
    setLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    setRegistrationManager(instance, registrationManagerProvider.get());
    setNotificationHelper(instance, notificationHelperProvider.get());
    setPresenceManager(instance, presenceManagerProvider.get());
  }

  /**
   * Providers captured at construction; get() is called only inside injectMembers.
   */
  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<HubAPIClient> hubApiClientProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  public MainActivity_MembersInjector(
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<HubAPIClient> hubApiClientProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.hubApiClientProvider = hubApiClientProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  /**
   * Public static setters let a field be assigned without an injector instance; each assigns the
   * value as given, with no null check.
   */
  public static void setGeofenceManager(MainActivity instance,
      GeofenceManager geofenceManager) {
    instance.geofenceManager = geofenceManager;
  }

  public static void setAlarmRepository(MainActivity instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void setDrarinexApiClient(MainActivity instance, DrarinexAPIClient drarinexApiClient) {
    instance.drarinexApiClient = drarinexApiClient;
  }

  public static void setHubApiClient(MainActivity instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }

  public static void setTelephonyManager(MainActivity instance,
      TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void setLocalBroadcastManager(MainActivity instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void setRegistrationManager(MainActivity instance,
      RegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }

  public static void setNotificationHelper(MainActivity instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void setPresenceManager(MainActivity instance,
      PresenceManager presenceManager) {
    instance.presenceManager = presenceManager;
  }
}
