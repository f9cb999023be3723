/*
 * Fills the three @Inject fields of an NvrJobsFragment from providers supplied at construction.
 * Each time injectMembers runs, it asks every provider for a value, in the order hub client,
 * preferences, database adapter. It assigns the values through static helpers that write the
 * package-visible fields directly.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NvrJobsFragment_MembersInjector implements MembersInjector<NvrJobsFragment> {
  private final Provider<HubAPIClient> hubClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public NvrJobsFragment_MembersInjector(Provider<HubAPIClient> hubClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.hubClientProvider = hubClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(NvrJobsFragment instance) {
    injectHubClient(instance, hubClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * The static helpers let a single field be set with a given value without going through the
   * providers.
   */
  public static void injectDbAdapter(NvrJobsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(NvrJobsFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectHubClient(NvrJobsFragment instance, HubAPIClient hubClient) {
    instance.hubClient = hubClient;
  }
}
