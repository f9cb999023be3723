/*
 * Supplies an EventRepository built by DrarinexModule.createEventRepository from three
 * collaborators: the API client, the database adapter and the preferences. get() delegates to
 * provideEventRepository, which resolves the three providers and passes the instances to
 * proxyProvideEventRepository. There the module is invoked, and a null result raises
 * NullPointerException. No instance is kept, so repeated get() calls repeat the whole chain.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideEventRepositoryFactory implements Factory<EventRepository> {
  private final DrarinexModule module;

  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  /**
   * Keeps the providers unresolved; null arguments are not checked here and would only surface
   * when get() dereferences them.
   */
  public DrarinexModule_ProvideEventRepositoryFactory(DrarinexModule module, Provider<DrarinexAPIClient> drarinexAPIClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    this.module = module;
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  public static DrarinexModule_ProvideEventRepositoryFactory create(DrarinexModule module, Provider<DrarinexAPIClient> drarinexAPIClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    return new DrarinexModule_ProvideEventRepositoryFactory(module, drarinexAPIClientProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  public static EventRepository provideEventRepository(DrarinexModule module, Provider<DrarinexAPIClient> drarinexAPIClientProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    // Arguments evaluate left to right, so the API client comes first, then the DBAdapter, then
    // the preferences; an exception from one provider skips the rest.
    return proxyProvideEventRepository(module, drarinexAPIClientProvider.get(), dbAdapterProvider.get(), drarinexPreferencesProvider.get());
  }

  @Override public EventRepository get() {    return provideEventRepository(module, drarinexAPIClientProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  /**
   * Takes resolved instances, so a caller that already has all three can skip the providers.
   */
  public static EventRepository proxyProvideEventRepository(DrarinexModule instance, DrarinexAPIClient drarinexAPIClient, DBAdapter dbAdapter, DrarinexPreferences drarinexPreferences) {
    return Preconditions.checkNotNull(instance.createEventRepository(drarinexAPIClient, dbAdapter, drarinexPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

}
