/*
 * Supplies AlarmRepository instances: each get() pulls the API client, database adapter, geofence
 * manager, preferences and presence manager from their providers and passes them to the module's
 * createAlarmRepository. The order differs from the account repository factory, which puts
 * preferences before the database adapter, so each factory follows its own module method's
 * signature. No result is cached.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideAlarmRepositoryFactory implements Factory<AlarmRepository> {
  /**
   * Stored as given without a null check, so a null module fails only at the first get(), when
   * createAlarmRepository is called on it.
   */
  private final DrarinexModule module;

  private final Provider<DrarinexAPIClient> clientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<PresenceManager> presenceManagerProvider;

  /**
   * Stores the providers unresolved; the constructor calls none of them.
   */
  public DrarinexModule_ProvideAlarmRepositoryFactory(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<PresenceManager> presenceManagerProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenceManagerProvider = presenceManagerProvider;
  }

  @Override
  public AlarmRepository get() {  
    return provideInstance(
        module, clientProvider, dbAdapterProvider, geofenceManagerProvider, preferencesProvider, presenceManagerProvider);
  }

  public static AlarmRepository provideInstance(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<PresenceManager> presenceManagerProvider) {
    // Five provider lookups happen on every call, left to right, and a provider that throws stops
    // the call before the module runs.
    return proxyProvideAlarmRepository(
        module, clientProvider.get(), dbAdapterProvider.get(), geofenceManagerProvider.get(), preferencesProvider.get(), presenceManagerProvider.get());
  }

  public static DrarinexModule_ProvideAlarmRepositoryFactory create(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<PresenceManager> presenceManagerProvider) {  
    return new DrarinexModule_ProvideAlarmRepositoryFactory(module, clientProvider, dbAdapterProvider, geofenceManagerProvider, preferencesProvider, presenceManagerProvider);
  }

  public static AlarmRepository proxyProvideAlarmRepository(
      DrarinexModule instance,
      DrarinexAPIClient drarinexAPIClient,
      DBAdapter DBAdapter,
      GeofenceManager geofenceManager,
      DrarinexPreferences drarinexPreferences,
      PresenceManager presenceManager) {
    // If createAlarmRepository returns null, checkNotNull throws a NullPointerException with this
    // message rather than handing null to the caller.
    return Preconditions.checkNotNull(
        instance.createAlarmRepository(
            drarinexAPIClient, DBAdapter, geofenceManager, drarinexPreferences, presenceManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
