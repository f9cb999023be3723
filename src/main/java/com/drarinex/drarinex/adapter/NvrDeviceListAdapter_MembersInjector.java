/*
 * Fills NvrDeviceListAdapter's two package-private fields from Dagger providers. create or the
 * constructor captures the providers, and injectMembers fetches one instance from each and assigns
 * it through the static helpers. preferences is set before dbAdapter, and both are plain field
 * writes with no checks.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrDeviceListAdapter_MembersInjector implements MembersInjector<NvrDeviceListAdapter> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public NvrDeviceListAdapter_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static MembersInjector<NvrDeviceListAdapter> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    return new NvrDeviceListAdapter_MembersInjector(preferencesProvider, dbAdapterProvider);
  }

  @Override
  public void injectMembers(NvrDeviceListAdapter instance) {
    // get() is called on every injection, so whether adapters share instances depends on the
    // providers' scoping.
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectPreferences(NvrDeviceListAdapter instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(NvrDeviceListAdapter instance, DBAdapter dbAdapter) {
    // Direct field writes from the same package; the adapter's fields have to stay non-private for
    // these helpers to compile.
    instance.dbAdapter = dbAdapter;
  }
}
