/*
 * Dagger members injector that fills three fields of an AlarmListFragment from providers. The
 * injector holds providers rather than values, so each injectMembers call asks every provider for
 * a value at that moment. Each value goes through a static setter, and those setters can also be
 * called alone to set a single field.
 */
package com.drarinex.drarinex.ui.alarm;

import android.location.LocationManager;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmListFragment_MembersInjector implements MembersInjector<AlarmListFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public AlarmListFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static entry point taking the same three providers as the constructor, in the same order.
   */
  public static MembersInjector<AlarmListFragment> create(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new AlarmListFragment_MembersInjector(
        viewModelFactoryProvider, dbAdapterProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(AlarmListFragment instance) {
    // Order is view model factory, database adapter, then location manager. If a provider throws,
    // the fields after it stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectViewModelFactory(AlarmListFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // Writes the field directly, so mViewModelFactory must be visible within this package.
    instance.mViewModelFactory = viewModelFactory;
  }

  public static void injectDbAdapter(AlarmListFragment instance, DBAdapter dbAdapter) {
    instance.mDBAdapter = dbAdapter;
  }

  public static void injectLocationManager(AlarmListFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
