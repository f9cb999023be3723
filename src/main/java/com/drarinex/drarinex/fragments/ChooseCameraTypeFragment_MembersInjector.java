/*
 * Dagger MembersInjector that fills ChooseCameraTypeFragment's four package-private fields from
 * providers. injectMembers takes one value from each provider on every call and assigns it through
 * the static setters. Those setters can also be called one at a time with a value already in hand.
 * It sits in the fragment's package because the fields it writes are not private.
 */
package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChooseCameraTypeFragment_MembersInjector implements MembersInjector<ChooseCameraTypeFragment> {
  /**
   * One provider per injected field. Whether each get() returns a new or a shared instance depends
   * on how the binding is scoped.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> aPIClientProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<DBAdapter> mDBAdapterProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public ChooseCameraTypeFragment_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> aPIClientProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<DBAdapter> mDBAdapterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.aPIClientProvider = aPIClientProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.mDBAdapterProvider = mDBAdapterProvider;
  }

  @Override
  public void injectMembers(ChooseCameraTypeFragment instance) {
    // Fields are set in this order; a provider that throws leaves the later fields unset.
    injectPreferences(instance, preferencesProvider.get());
    injectAPIClient(instance, aPIClientProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectDBAdapter(instance, mDBAdapterProvider.get());
  }

  /**
   * Sets one field directly, without going through a provider.
   */
  public static void injectPreferences(
      ChooseCameraTypeFragment instance, DrarinexPreferences preferences) {
    instance.mPreferences = preferences;
  }

  public static void injectAPIClient(ChooseCameraTypeFragment instance, DrarinexAPIClient aPIClient) {
    instance.mAPIClient = aPIClient;
  }

  public static void injectTelephonyManager(
      ChooseCameraTypeFragment instance, TelephonyManager telephonyManager) {
    instance.mTelephonyManager = telephonyManager;
  }

  public static void injectDBAdapter(ChooseCameraTypeFragment instance, DBAdapter mDBAdapter) {
    instance.mDBAdapter = mDBAdapter;
  }
}
