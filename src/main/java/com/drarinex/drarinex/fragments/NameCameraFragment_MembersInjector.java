/*
 * Dagger members injector that fills NameCameraFragment's three @Inject fields: preferences, API
 * client and database adapter. The providers are held from construction. injectMembers takes one
 * value from each provider and assigns it through the matching static helper. The fields must be
 * visible within the package for these direct assignments to compile.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameCameraFragment_MembersInjector implements MembersInjector<NameCameraFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public NameCameraFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider, Provider<DBAdapter> dbAdapterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  @Override
  public void injectMembers(NameCameraFragment instance) {
    // Each field is set on its own, so the order of these three calls does not change the result.
    injectPreferences(instance, preferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectPreferences(NameCameraFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApiClient(NameCameraFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDbAdapter(NameCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
