package com.drarinex.drarinex.fcm;

import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationJobIntentService_MembersInjector implements MembersInjector<RegistrationJobIntentService> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DrarinexPreferences> mPreferencesProvider;

  public RegistrationJobIntentService_MembersInjector(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DrarinexPreferences> mPreferencesProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<RegistrationJobIntentService> create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DrarinexPreferences> mPreferencesProvider) {
    return new RegistrationJobIntentService_MembersInjector(accountRepositoryProvider, mPreferencesProvider);
  }

  /**
   * The repository is set before the preferences, each taken from a fresh provider lookup.
   */
  @Override
  public void injectMembers(RegistrationJobIntentService instance) {
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectAccountRepository(RegistrationJobIntentService instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectMPreferences(RegistrationJobIntentService instance,
      DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
