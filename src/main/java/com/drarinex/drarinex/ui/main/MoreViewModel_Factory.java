/*
 * Builds MoreViewModel instances from providers for the account repository, the resource provider
 * and the preferences. get forwards the stored providers to newInstance, which resolves them in
 * argument order and calls the MoreViewModel constructor; create is a static wrapper around this
 * class's constructor.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.injection.ResourceProvider;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public MoreViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  @Override
  public MoreViewModel get() {
    // Every call makes a new MoreViewModel; the factory caches nothing.
    return newInstance(accountRepositoryProvider, resourceProvider, drarinexPreferencesProvider);
  }

  public static MoreViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return new MoreViewModel_Factory(accountRepositoryProvider, resourceProvider, drarinexPreferencesProvider);
  }

  /**
   * Provider resolution happens here, so a caller holding its own providers can skip the factory
   * instance; a provider that throws stops construction.
   */
  public static MoreViewModel newInstance(
      Provider<AccountRepository> accountRepository, Provider<ResourceProvider> resourceProvider,
      Provider<DrarinexPreferences> drarinexPreferences) {
    return new MoreViewModel(accountRepository.get(), resourceProvider.get(), drarinexPreferences.get());
  }
}
