/*
 * Fills three fields of the ONVIF device selection fragment: a view model factory, a database
 * adapter and an ONVIF scan client, each from its own provider. injectMembers fetches and assigns
 * them in that order, with one provider call each. The static setters allow a single field to be
 * set on its own.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.service.scanners.OnvifScanClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectOnvifDeviceFragment_MembersInjector implements MembersInjector<SelectOnvifDeviceFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<OnvifScanClient> onvifScanClientProvider;

  public SelectOnvifDeviceFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<OnvifScanClient> onvifScanClientProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.onvifScanClientProvider = onvifScanClientProvider;
  }

  @Override
  public void injectMembers(SelectOnvifDeviceFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDbAdapter(instance, dbAdapterProvider.get());
    // The scan client is set last. If any of the three provider calls throws, the fields assigned
    // before it stay set.
    injectOnvifScanClient(instance, onvifScanClientProvider.get());
  }

  public static void injectViewModelFactory(SelectOnvifDeviceFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDbAdapter(SelectOnvifDeviceFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectOnvifScanClient(SelectOnvifDeviceFragment instance,
      OnvifScanClient onvifScanClient) {
    instance.onvifScanClient = onvifScanClient;
  }
}
