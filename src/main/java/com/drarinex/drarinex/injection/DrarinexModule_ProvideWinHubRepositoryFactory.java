/*
 * Supplies a WinHubRepository that DrarinexModule.createWinHubRepository builds from a
 * DrarinexAPIClient and a DBAdapter. Both providers are stored at construction and only
 * dereferenced in the static provide method, which get() calls. The static proxy then makes the
 * module call and enforces a non-null result.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.repository.WinHubRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideWinHubRepositoryFactory implements Factory<WinHubRepository> {
  private final DrarinexModule module;

  /**
   * Source of the network client handed to the repository; it is not called until get().
   */
  private final Provider<DrarinexAPIClient> apiClientProvider;

  /**
   * Source of the database adapter handed to the repository alongside the API client.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  public DrarinexModule_ProvideWinHubRepositoryFactory(DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public WinHubRepository get() {
    // Each call resolves both providers and asks the module for a new repository.
    return provideWinHubRepository(module, apiClientProvider, dbAdapterProvider);
  }

  public static DrarinexModule_ProvideWinHubRepositoryFactory create(DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    return new DrarinexModule_ProvideWinHubRepositoryFactory(module, apiClientProvider, dbAdapterProvider);
  }

  public static WinHubRepository provideWinHubRepository(DrarinexModule module,
      Provider<DrarinexAPIClient> apiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    // The API client is resolved before the DBAdapter, following Java's left-to-right argument
    // order; if the first provider throws, the second is never asked.
    return proxyProvideWinHubRepository(module, apiClientProvider.get(), dbAdapterProvider.get());
  }

  public static WinHubRepository proxyProvideWinHubRepository(DrarinexModule module,
      DrarinexAPIClient apiClient, DBAdapter dbAdapter) {
    // checkNotNull converts a null repository from the module into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.createWinHubRepository(apiClient, dbAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
