/*
 * Fills the camera naming fragment's database adapter and view model factory from two providers.
 * injectMembers fetches the adapter before the factory and assigns each through a static setter,
 * which callers may also use on its own.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameOnvifCameraFragment_MembersInjector implements MembersInjector<NameOnvifCameraFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public NameOnvifCameraFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NameOnvifCameraFragment instance) {
    // Both providers are asked for a value on every injection; nothing is cached here.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDbAdapter(NameOnvifCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectViewModelFactory(NameOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
