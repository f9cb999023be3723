package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Sets the injected fields one by one; each method simply assigns its argument to the matching
 * field of the fragment.
 */
public final class ChooseCameraTypeFragment_MembersInjector implements MembersInjector<ChooseCameraTypeFragment> {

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
