/*
 * Fills three package-visible fields of an AlarmListFragment from providers supplied at
 * construction: the view model factory, the location manager and the database adapter.
 * injectMembers resolves each provider once per call and delegates to the static inject methods,
 * which can also be called on their own to set a single field.
 */
package com.drarinex.drarinex.ui.main;

import android.location.LocationManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmListFragment_MembersInjector implements MembersInjector<AlarmListFragment> {
  /**
   * The view model factory is assigned first, then the location manager, then the database
   * adapter; calling this twice on one fragment overwrites all three fields with newly resolved
   * values.
   */
  @Override
  public void injectMembers(AlarmListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
  }

  public static void injectLocationManager(AlarmListFragment instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectDbAdapter(AlarmListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectViewModelFactory(AlarmListFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  public AlarmListFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }
}
