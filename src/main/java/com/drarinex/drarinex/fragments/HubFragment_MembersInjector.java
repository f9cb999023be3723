/*
 * Implements Dagger's MembersInjector for HubFragment. It holds one Provider for each of the API
 * client, the preferences and the database adapter. On injectMembers it takes a value from each
 * provider and writes it into the fragment's matching field through the static setters. These
 * fields must be set before refreshHub, loadNvr or updateViews run.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
  private final Provider<HubAPIClient> apiClientProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public HubFragment_MembersInjector(Provider<HubAPIClient> apiClientProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  /**
   * get() is called once per provider on each injection, so whether the fragment shares instances
   * depends on each provider's scope.
   */
  @Override
  public void injectMembers(HubFragment instance) {
    setApiClient(instance, apiClientProvider.get());
    setPreferences(instance, preferencesProvider.get());
    setDbAdapter(instance, dbAdapterProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those HubFragment fields must not become
   * private.
   */
  public static void setDbAdapter(HubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void setPreferences(HubFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setApiClient(HubFragment instance, HubAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
