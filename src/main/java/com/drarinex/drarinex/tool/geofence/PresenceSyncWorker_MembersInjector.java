/*
 * Fills five fields of a PresenceSyncWorker from providers supplied at construction. injectMembers
 * pulls one value from each provider per call and writes it through the matching static setter, in
 * the order context, notification manager, notification helper, preferences, repository. Each
 * setter can also be used on its own. The direct field writes need those fields to be reachable
 * from this package, so they cannot be private.
 */
package com.drarinex.drarinex.tool.geofence;

import android.app.NotificationManager;
import android.content.Context;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.utils.NotificationHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PresenceSyncWorker_MembersInjector implements MembersInjector<PresenceSyncWorker> {
  /**
   * The providers are held unresolved; nothing is obtained from them until injectMembers runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<PresenceRepository> presenceRepositoryProvider;

  public PresenceSyncWorker_MembersInjector(Provider<Context> contextProvider,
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
   * Static factory equal to the constructor, for callers that expect a MembersInjector.
   */
  public static MembersInjector<PresenceSyncWorker> create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<PresenceRepository> presenceRepositoryProvider) {
    return new PresenceSyncWorker_MembersInjector(contextProvider, notificationManagerProvider, notificationHelperProvider, preferencesProvider, presenceRepositoryProvider);
  }

  @Override
  public void injectMembers(PresenceSyncWorker instance) {
    // get() is called afresh on every injection, so whether two workers share an instance depends
    // on how each provider is scoped.
    injectContext(instance, contextProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPresenceRepository(instance, presenceRepositoryProvider.get());
  }

  /**
   * The annotation names the worker field each setter writes; the value is stored exactly as
   * given, null included.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.context")
  public static void injectContext(PresenceSyncWorker instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.notificationManager")
  public static void injectNotificationManager(PresenceSyncWorker instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.notificationHelper")
  public static void injectNotificationHelper(PresenceSyncWorker instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.preferences")
  public static void injectPreferences(PresenceSyncWorker instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.presenceRepository")
  public static void injectPresenceRepository(PresenceSyncWorker instance, PresenceRepository presenceRepository) {
    instance.presenceRepository = presenceRepository;
  }
}
