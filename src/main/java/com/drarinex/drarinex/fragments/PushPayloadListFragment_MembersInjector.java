/*
 * Fills a PushPayloadListFragment's injected fields from two providers. On every call,
 * injectMembers asks each provider for a value and writes dbAdapter, then preferences. The static
 * helpers set one field directly without a provider.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushPayloadListFragment_MembersInjector implements MembersInjector<PushPayloadListFragment> {
  @Override
  public void injectMembers(PushPayloadListFragment instance) {
    // The provider is asked on every injection, so whether the same object is shared depends on
    // how the provider was set up.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  private final Provider<DBAdapter> dbAdapterProvider;
  private final Provider<DrarinexPreferences> preferencesProvider;

  public PushPayloadListFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> preferencesProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Assigns the field directly, so a ready-made DBAdapter can be placed into the fragment without
   * a provider.
   */
  public static void injectDbAdapter(PushPayloadListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(PushPayloadListFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
