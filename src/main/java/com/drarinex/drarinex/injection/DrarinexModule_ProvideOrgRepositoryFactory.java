/*
 * Supplies an OrgRepository by resolving a DrarinexAPIClient and a DBAdapter from their providers
 * and passing both to DrarinexModule.createOrgRepository. The call chain runs from get() to
 * provideInstance to proxyProvideOrgRepository, and the last step rejects a null repository.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.OrgRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideOrgRepositoryFactory implements Factory<OrgRepository> {
  private final DrarinexModule module;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public DrarinexModule_ProvideOrgRepositoryFactory(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.module = module;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public OrgRepository get() {
    // No repository is cached here; each get() asks the module for one again.
    return provideInstance(module, drarinexApiClientProvider, dbAdapterProvider);
  }

  public static DrarinexModule_ProvideOrgRepositoryFactory create(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    return new DrarinexModule_ProvideOrgRepositoryFactory(module, drarinexApiClientProvider, dbAdapterProvider);
  }

  public static OrgRepository provideInstance(DrarinexModule module,
      Provider<DrarinexAPIClient> drarinexApiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    // The API client provider is queried before the database adapter provider, following argument
    // order; an exception from either stops the chain before the module runs.
    return proxyProvideOrgRepository(module, drarinexApiClientProvider.get(), dbAdapterProvider.get());
  }

  public static OrgRepository proxyProvideOrgRepository(DrarinexModule instance,
      DrarinexAPIClient apiClient, DBAdapter dbAdapter) {
    OrgRepository repository = instance.createOrgRepository(apiClient, dbAdapter);
    // Throws a NullPointerException with this message when the module returns null.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
