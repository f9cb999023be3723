/*
 * Implements Dagger's MembersInjector for HubListFragment. It holds one Provider each for the API
 * client, the preferences and the database adapter. On injectMembers it writes a fresh get()
 * result from each provider into the fragment's field through the static setters. refreshNvrs and
 * loadNvrs depend on these fields being set.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HubListFragment_MembersInjector implements MembersInjector<HubListFragment> {
  private final Provider<HubAPIClient> apiClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public HubListFragment_MembersInjector(Provider<HubAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(HubListFragment instance) {
    // Each setter writes its own field, so the order of these three calls does not change the
    // result.
    setApiClient(instance, apiClientProvider.get());
    setPreferences(instance, preferencesProvider.get());
    setDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * The setters assign package-visible fields directly; those fields must stay non-private.
   */
  public static void setDbAdapter(HubListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void setPreferences(HubListFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setApiClient(HubListFragment instance, HubAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
