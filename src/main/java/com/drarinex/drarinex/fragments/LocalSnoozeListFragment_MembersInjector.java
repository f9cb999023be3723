/*
 * Dagger members injector that fills LocalSnoozeListFragment's two @Inject fields, dbAdapter and
 * preferences, from providers given at construction. The static helpers each set one field
 * directly and can be used on their own.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalSnoozeListFragment_MembersInjector implements MembersInjector<LocalSnoozeListFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public LocalSnoozeListFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(LocalSnoozeListFragment instance) {
    // Each call asks both providers for a value again, so whether instances are shared depends on
    // the providers' scope.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectDbAdapter(LocalSnoozeListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(LocalSnoozeListFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
