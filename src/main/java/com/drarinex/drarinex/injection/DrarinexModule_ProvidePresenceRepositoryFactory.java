/*
 * Supplies a PresenceRepository by resolving a DrarinexAPIClient, a DBAdapter and
 * DrarinexPreferences from their providers and passing them to
 * DrarinexModule.createPresenceRepository. get() delegates to provideInstance, which resolves the
 * three providers. proxyProvidePresenceRepository then calls the module and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.PresenceRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvidePresenceRepositoryFactory implements Factory<PresenceRepository> {
  private final DrarinexModule module;

  /**
   * Providers are held unresolved; none of the three dependencies is fetched until get() runs.
   */
  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public DrarinexModule_ProvidePresenceRepositoryFactory(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    this.module = module;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  @Override
  public PresenceRepository get() {
    // Each call runs the module method again; this class keeps nothing between calls.
    return provideInstance(module, drarinexApiClientProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  public static DrarinexModule_ProvidePresenceRepositoryFactory create(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return new DrarinexModule_ProvidePresenceRepositoryFactory(module, drarinexApiClientProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  public static PresenceRepository provideInstance(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    // Resolution follows argument order: the API client, then the database adapter, then the
    // preferences.
    return proxyProvidePresenceRepository(module, drarinexApiClientProvider.get(), dbAdapterProvider.get(), drarinexPreferencesProvider.get());
  }

  public static PresenceRepository proxyProvidePresenceRepository(DrarinexModule instance,
      DrarinexAPIClient apiClient, DBAdapter dbAdapter, DrarinexPreferences preferences) {
    PresenceRepository repository = instance.createPresenceRepository(apiClient, dbAdapter, preferences);
    // A null from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
