/*
 * Produces an IncidentRepository by resolving a DrarinexAPIClient and a DBAdapter from their
 * providers and passing both to the module's createIncidentRepository. The two static helpers form
 * a chain: createInstance pulls the dependencies from the providers, and
 * proxyProvideIncidentRepository calls the module and checks the result for null. get() is the
 * instance-side entry into that chain.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.IncidentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds IncidentRepository from an API client and a DBAdapter via
 * DrarinexModule.createIncidentRepository. Nothing is memoized here, so every get() yields whatever
 * the module creates on that call.
 */
public final class DrarinexModule_ProvideIncidentRepositoryFactory implements Factory<IncidentRepository> {
  private final DrarinexModule module;

  /**
   * Source of the network client, resolved on every get() together with the database adapter.
   */
  private final Provider<DrarinexAPIClient> apiClientProvider;

  /**
   * Source of the database adapter, resolved after the API client on each call.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  public DrarinexModule_ProvideIncidentRepositoryFactory(
      DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static DrarinexModule_ProvideIncidentRepositoryFactory create(
      DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    return new DrarinexModule_ProvideIncidentRepositoryFactory(module, apiClientProvider, dbAdapterProvider);
  }

  public static IncidentRepository createInstance(
      DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    // Arguments are evaluated left to right, so the API client is obtained before the DBAdapter.
    // If either provider throws, the module method never runs.
    return proxyProvideIncidentRepository(module, apiClientProvider.get(), dbAdapterProvider.get());
  }

  public static IncidentRepository proxyProvideIncidentRepository(
      DrarinexModule instance,
      DrarinexAPIClient apiClient,
      DBAdapter dbAdapter) {
    // The repository returned by the module is passed on as is, and a null triggers a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createIncidentRepository(apiClient, dbAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IncidentRepository get() {
    return createInstance(module, apiClientProvider, dbAdapterProvider);
  }
}
