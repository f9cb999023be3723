/*
 * Fills five fields of a PresenceSyncWorker that already exists: a context, a notification
 * manager, a notification helper, preferences and a presence repository. injectMembers takes one
 * value from each stored Provider and passes it to a matching static setter, which writes the
 * field directly. The static setters can also be called one at a time with values obtained some
 * other way, without any providers.
 */
package com.drarinex.drarinex.geofence;

import android.app.NotificationManager;
import android.content.Context;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.PresenceRepository;
import com.drarinex.drarinex.utils.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The only state is the five final providers, so one injector can be reused for any number of
 * worker instances.
 */
public final class PresenceSyncWorker_MembersInjector implements MembersInjector<PresenceSyncWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<PresenceRepository> presenceRepositoryProvider;

  /**
   * The providers are only stored here, and none is called, so creating the injector builds none
   * of the dependencies.
   */
  public PresenceSyncWorker_MembersInjector(
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<PresenceRepository> presenceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenceRepositoryProvider = presenceRepositoryProvider;
  }

  /**
   * The providers are read in a fixed order: context, notification manager, helper, preferences,
   * repository. Each call asks every provider again, so whether workers share these objects
   * depends on how the providers are scoped. A null instance fails with NullPointerException, but
   * only after contextProvider.get() has already run.
   */
  @Override
  public void injectMembers(PresenceSyncWorker instance) {

    injectContext(instance, contextProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPresenceRepository(instance, presenceRepositoryProvider.get());
  }

  /**
   * The field is assigned directly, not through a setter, so the worker's field must stay visible
   * within this package. Making it private would stop this class from compiling.
   */
  public static void injectContext(PresenceSyncWorker instance, Context context) {
    instance.context = context;
  }

  public static void injectNotificationManager(
      PresenceSyncWorker instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectNotificationHelper(
      PresenceSyncWorker instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectPreferences(
      PresenceSyncWorker instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPresenceRepository(
      PresenceSyncWorker instance, PresenceRepository presenceRepository) {
    instance.presenceRepository = presenceRepository;
  }
}
