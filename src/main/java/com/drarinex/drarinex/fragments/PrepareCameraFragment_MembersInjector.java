/*
 * Fills PrepareCameraFragment's preferences, API client and telephony manager from three
 * providers. injectMembers takes one value from each provider in turn. Each value goes to a static
 * setter that assigns the fragment's package-visible field directly, and each setter can also be
 * called on its own.
 */
package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareCameraFragment_MembersInjector implements MembersInjector<PrepareCameraFragment> {
  private final Provider<DrarinexPreferences> mPreferencesProvider;

  private final Provider<DrarinexAPIClient> mAPIClientProvider;

  private final Provider<TelephonyManager> mTelephonyManagerProvider;

  public PrepareCameraFragment_MembersInjector(Provider<DrarinexPreferences> mPreferencesProvider,
      Provider<DrarinexAPIClient> mAPIClientProvider, Provider<TelephonyManager> mTelephonyManagerProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mAPIClientProvider = mAPIClientProvider;
    this.mTelephonyManagerProvider = mTelephonyManagerProvider;
  }

  @Override
  public void injectMembers(PrepareCameraFragment instance) {
    // The setters drop the m prefix that the fields keep. Renaming a field means changing its
    // setter body here as well.
    injectPreferences(instance, mPreferencesProvider.get());
    injectApiClient(instance, mAPIClientProvider.get());
    injectTelephonyManager(instance, mTelephonyManagerProvider.get());
  }

  public static void injectPreferences(PrepareCameraFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectApiClient(PrepareCameraFragment instance, DrarinexAPIClient mAPIClient) {
    instance.mAPIClient = mAPIClient;
  }

  public static void injectTelephonyManager(PrepareCameraFragment instance, TelephonyManager mTelephonyManager) {
    instance.mTelephonyManager = mTelephonyManager;
  }
}
