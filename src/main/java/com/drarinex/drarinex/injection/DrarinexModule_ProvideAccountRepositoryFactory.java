/*
 * Supplies AccountRepository instances on demand: get() asks each of the four providers for a
 * current value and passes them, in the order client, preferences, database adapter, interceptor,
 * to the module's createAccountRepository. Nothing is cached, so every get() calls the module
 * again and any sharing of one repository must come from outside this class. The static methods
 * run the same steps without a factory instance.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  /**
   * Holds the module whose createAccountRepository does the actual construction; this factory only
   * gathers its arguments.
   */
  private final DrarinexModule module;

  private final Provider<DrarinexAPIClient> clientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexAPIRequestInterceptor> interceptorProvider;

  public DrarinexModule_ProvideAccountRepositoryFactory(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexAPIRequestInterceptor> interceptorProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public AccountRepository get() {  
    return provideInstance(module, clientProvider, preferencesProvider, dbAdapterProvider, interceptorProvider);
  }

  public static AccountRepository provideInstance(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexAPIRequestInterceptor> interceptorProvider) {
    // Each provider's get() runs here on every call, so a provider that builds fresh objects
    // yields fresh dependencies for every repository.
    return proxyProvideAccountRepository(
        module, clientProvider.get(), preferencesProvider.get(), dbAdapterProvider.get(), interceptorProvider.get());
  }

  public static DrarinexModule_ProvideAccountRepositoryFactory create(
      DrarinexModule module,
      Provider<DrarinexAPIClient> clientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexAPIRequestInterceptor> interceptorProvider) {  
    // Only stores the providers; none of them is called until get().
    return new DrarinexModule_ProvideAccountRepositoryFactory(module, clientProvider, preferencesProvider, dbAdapterProvider, interceptorProvider);
  }

  public static AccountRepository proxyProvideAccountRepository(
      DrarinexModule instance,
      DrarinexAPIClient drarinexAPIClient,
      DrarinexPreferences drarinexPreferences,
      DBAdapter DBAdapter,
      DrarinexAPIRequestInterceptor drarinexAPIRequestInterceptor) {
    // If createAccountRepository returns null, checkNotNull throws a NullPointerException carrying
    // this message, so callers never receive a null repository.
    return Preconditions.checkNotNull(
        instance.createAccountRepository(
            drarinexAPIClient, drarinexPreferences, DBAdapter, drarinexAPIRequestInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
