package com.drarinex.drarinex.ui.alarm;

import android.location.LocationManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Assigns fields straight onto the fragment, so those fields must stay non-private and keep these
 * exact names.
 */
public final class AlarmListFragment_MembersInjector implements MembersInjector<AlarmListFragment> {
  public static void injectViewModelFactory(AlarmListFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The same DBAdapter reference is handed over as given; no copy or null check is made here.
   */
  public static void injectDbAdapter(AlarmListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectLocationManager(AlarmListFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
