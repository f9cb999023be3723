/*
 * Fills the five @Inject fields of ResetCameraFragment for Dagger. It keeps one Provider per
 * dependency. injectMembers asks each provider for a value at injection time and writes it through
 * static inject helpers that assign the fragment's package-private fields directly. That direct
 * access is why this class lives in the fragment's package. Whether the fragment gets shared or
 * fresh objects depends on the providers passed in.
 */
package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetCameraFragment_MembersInjector implements MembersInjector<ResetCameraFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexAPIClient> apiClientProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<Bus> busProvider;

  public ResetCameraFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Bus> busProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiClientProvider = apiClientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that does the same as the constructor. The providers are passed in the same
   * order as the constructor's parameters.
   */
  public static MembersInjector<ResetCameraFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexAPIClient> apiClientProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<Bus> busProvider) {
    return new ResetCameraFragment_MembersInjector(preferencesProvider, apiClientProvider,
        dbAdapterProvider, telephonyManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(ResetCameraFragment instance) {
    // Providers are asked in this fixed order. If one get() throws, the fields after it stay
    // unset.
    injectPreferences(instance, preferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * These helpers set a single field without going through injectMembers. They assign whatever
   * they are given, so passing null clears the field.
   */
  public static void injectBus(ResetCameraFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectDbAdapter(ResetCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(ResetCameraFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectApiClient(ResetCameraFragment instance, DrarinexAPIClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectTelephonyManager(ResetCameraFragment instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }
}
