/*
 * Fills two fields of the camera authentication fragment, a database adapter and a view model
 * factory, each taken from its own provider. injectMembers fetches and assigns the database
 * adapter first, then the factory. The static setters let a caller set one field without the
 * other.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthOnvifCameraFragment_MembersInjector implements MembersInjector<AuthOnvifCameraFragment> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AuthOnvifCameraFragment_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AuthOnvifCameraFragment instance) {
    // Each call fetches new values from the providers, so injecting twice replaces both fields.
    injectDbAdapter(instance, dbAdapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDbAdapter(AuthOnvifCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectViewModelFactory(AuthOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
