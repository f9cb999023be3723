/*
 * Fills the six @Inject fields of RootFragment for Dagger. The constructor stores one Provider per
 * dependency. injectMembers asks each provider for a value at injection time and assigns it
 * through static helpers that write the fragment's package-private fields directly, so this class
 * must stay in the fragment's package. Whether objects are shared between fragments depends on the
 * providers given.
 */
package com.drarinex.drarinex.fragments;

import android.support.v4.content.LocalBroadcastManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<ManifestSyncClient> manifestSyncClientProvider;

  private final Provider<Bus> busProvider;

  public RootFragment_MembersInjector(Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<ManifestSyncClient> manifestSyncClientProvider,
      Provider<Bus> busProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.manifestSyncClientProvider = manifestSyncClientProvider;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(RootFragment instance) {
    // Providers are asked in this fixed order. If a get() throws, the fields after it stay unset.
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectManifestSyncClient(instance, manifestSyncClientProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Each helper sets one field on its own. It assigns the value as given, including null.
   */
  public static void injectLocalBroadcastManager(RootFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectDbAdapter(RootFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(RootFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApiClient(RootFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectManifestSyncClient(RootFragment instance,
      ManifestSyncClient manifestSyncClient) {
    instance.manifestSyncClient = manifestSyncClient;
  }

  public static void injectBus(RootFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
