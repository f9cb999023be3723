/*
 * Supplies a PresenceManager by resolving six dependencies and passing them to
 * DrarinexModule.createPresenceManager: a Context, DBAdapter, DrarinexPreferences,
 * NotificationManager, NotificationHelper and PresenceRepository. get() delegates to the static
 * provideInstance, which calls get() on each provider and hands the values to
 * proxyProvidePresenceManager. That step calls the module and throws if the result is null. The
 * static create and provideInstance methods let other code build the factory or the manager
 * without holding a factory instance.
 */
package com.drarinex.drarinex.injection;

import android.app.NotificationManager;
import android.content.Context;

import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvidePresenceManagerFactory implements Factory<PresenceManager> {
  private final DrarinexModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * The repository arrives through its own provider, so the binding behind that provider decides
   * whether this manager shares its repository with other users.
   */
  private final Provider<PresenceRepository> presenceRepositoryProvider;

  public DrarinexModule_ProvidePresenceManagerFactory(DrarinexModule module,
      Provider<Context> contextProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider, Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider, Provider<PresenceRepository> presenceRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.presenceRepositoryProvider = presenceRepositoryProvider;
  }

  @Override
  public PresenceManager get() {
    // No manager is stored; each get() resolves all six providers and calls the module again.
    return provideInstance(module, contextProvider, dbAdapterProvider, drarinexPreferencesProvider, notificationManagerProvider, notificationHelperProvider, presenceRepositoryProvider);
  }

  public static DrarinexModule_ProvidePresenceManagerFactory create(DrarinexModule module, Provider<Context> contextProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PresenceRepository> presenceRepositoryProvider) {
    return new DrarinexModule_ProvidePresenceManagerFactory(module, contextProvider, dbAdapterProvider, drarinexPreferencesProvider, notificationManagerProvider, notificationHelperProvider, presenceRepositoryProvider);
  }

  public static PresenceManager provideInstance(DrarinexModule module, Provider<Context> contextProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<PresenceRepository> presenceRepositoryProvider) {
    // Providers are queried left to right, the context first and the repository last. An exception
    // from any of them stops the chain before the module method runs.
    return proxyProvidePresenceManager(module, contextProvider.get(), dbAdapterProvider.get(), drarinexPreferencesProvider.get(), notificationManagerProvider.get(), notificationHelperProvider.get(), presenceRepositoryProvider.get());
  }

  public static PresenceManager proxyProvidePresenceManager(DrarinexModule instance,
      Context context, DBAdapter dbAdapter, DrarinexPreferences preferences, NotificationManager notificationManager,
      NotificationHelper notificationHelper, PresenceRepository repository) {
    PresenceManager manager = instance.createPresenceManager(context, dbAdapter, preferences, notificationManager, notificationHelper, repository);
    // A null manager from the module raises a NullPointerException with this message at provision
    // time.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
