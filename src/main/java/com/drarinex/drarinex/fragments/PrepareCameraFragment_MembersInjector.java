package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * This writes the three injected dependencies directly into the fragment's package-visible fields,
 * without null checks.
 */
public final class PrepareCameraFragment_MembersInjector implements MembersInjector<PrepareCameraFragment> {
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
