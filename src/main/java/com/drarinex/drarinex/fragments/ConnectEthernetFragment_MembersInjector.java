/*
 * Dagger MembersInjector that fills ConnectEthernetFragment's four package-private fields from
 * providers. injectMembers takes one value from each provider on every call and assigns it through
 * the static setters, starting with the database adapter. Those setters can also be called one at
 * a time with a value already in hand. It shares the fragment's package because the fields it
 * writes are not private.
 */
package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConnectEthernetFragment_MembersInjector implements MembersInjector<ConnectEthernetFragment> {

  /**
   * One provider per injected field. Whether get() returns a new or a shared instance depends on
   * how the binding is scoped.
   */
  private final Provider<DBAdapter> mDBAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> aPIClientProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Only stores the providers; values are fetched later, in injectMembers.
   */
  public ConnectEthernetFragment_MembersInjector(Provider<DBAdapter> mDBAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> aPIClientProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.mDBAdapterProvider = mDBAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.aPIClientProvider = aPIClientProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public void injectMembers(ConnectEthernetFragment instance) {
    // Fields are set in this order; a provider that throws leaves the later fields unset.
    injectDBAdapter(instance, mDBAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAPIClient(instance, aPIClientProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
  }

  /**
   * Sets one field directly, without a provider.
   */
  public static void injectDBAdapter(ConnectEthernetFragment instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }

  public static void injectPreferences(
      ConnectEthernetFragment instance, DrarinexPreferences preferences) {
    instance.mPreferences = preferences;
  }

  public static void injectAPIClient(ConnectEthernetFragment instance, DrarinexAPIClient aPIClient) {
    instance.mAPIClient = aPIClient;
  }

  public static void injectTelephonyManager(
      ConnectEthernetFragment instance, TelephonyManager telephonyManager) {
    instance.mTelephonyManager = telephonyManager;
  }
}
