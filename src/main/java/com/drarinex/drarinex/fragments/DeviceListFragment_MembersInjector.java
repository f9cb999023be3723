/*
 * Fills DeviceListFragment's three @Inject fields from Dagger providers. injectMembers calls get
 * on each provider in a fixed order: database adapter, preferences, repository. Each result is
 * stored through a static setter that writes the field directly, and each setter can also be
 * called on its own.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListFragment_MembersInjector implements MembersInjector<DeviceListFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public DeviceListFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public void injectMembers(DeviceListFragment instance) {
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectDbAdapter(DeviceListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(DeviceListFragment instance, DrarinexPreferences preferences) {
    // Preferences are stored in preferences20, the field the fragment reads its active device id
    // from.
    instance.preferences20 = preferences;
  }

  public static void injectAccountRepository(DeviceListFragment instance, AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
