/*
 * Injects CameraHLSLiveViewFragment with an API client and a view-model factory. The constructor
 * stores both providers, and injectMembers pulls one value from each and passes it to a static
 * setter that assigns the fragment field.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraHLSLiveViewFragment_MembersInjector implements MembersInjector<CameraHLSLiveViewFragment> {
  private final Provider<DrarinexAPIClient> drarinexAPIClientProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public CameraHLSLiveViewFragment_MembersInjector(Provider<DrarinexAPIClient> drarinexAPIClientProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.drarinexAPIClientProvider = drarinexAPIClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CameraHLSLiveViewFragment instance) {
    // The API client is set before the factory, and neither setter reads the other field.
    injectDrarinexAPIClient(instance, drarinexAPIClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDrarinexAPIClient(CameraHLSLiveViewFragment instance,
      DrarinexAPIClient drarinexAPIClient) {
    // Stores the reference as given, with no copy and no null check.
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  public static void injectViewModelFactory(CameraHLSLiveViewFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
