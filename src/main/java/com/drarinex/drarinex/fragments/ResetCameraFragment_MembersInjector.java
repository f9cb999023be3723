package com.drarinex.drarinex.fragments;

import android.telephony.TelephonyManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

/**
 * Sets each injected field directly, which is why those fields must not be private.
 */
public final class ResetCameraFragment_MembersInjector implements MembersInjector<ResetCameraFragment> {
  /**
   * Each method only assigns; no null check, so a null dependency is stored as given.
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
