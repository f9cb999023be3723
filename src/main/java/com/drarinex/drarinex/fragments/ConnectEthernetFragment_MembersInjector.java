package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Assigns each injected dependency straight to the field of the same role on the fragment.
 */
public final class ConnectEthernetFragment_MembersInjector implements MembersInjector<ConnectEthernetFragment> {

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
