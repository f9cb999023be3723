/*
 * Sets three dependencies on an already constructed TestOnvifCameraFragment: a FileAccessManager,
 * the API client and the view model factory. injectMembers pulls one value from each provider and
 * passes it to the matching static setter. Those setters can also be called alone to set a single
 * field.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TestOnvifCameraFragment_MembersInjector implements MembersInjector<TestOnvifCameraFragment> {
  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<DrarinexAPIClient> drarinexApiClientProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public TestOnvifCameraFragment_MembersInjector(
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<DrarinexAPIClient> drarinexApiClientProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.drarinexApiClientProvider = drarinexApiClientProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(TestOnvifCameraFragment instance) {
    // The order is fixed: file access, then API client, then factory. Each provider is queried
    // once per injectMembers call, so a provider that builds new objects gives every fragment its
    // own instance.
    injectFileAccessManager(instance, fileAccessManagerProvider.get());
    injectDrarinexApiClient(instance, drarinexApiClientProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
  public static void injectFileAccessManager(TestOnvifCameraFragment instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectDrarinexApiClient(TestOnvifCameraFragment instance,
      DrarinexAPIClient drarinexApiClient) {
    // This is a plain field assignment with no null check, so whatever the provider returned,
    // including null, is stored.
    instance.drarinexApiClient = drarinexApiClient;
  }

  public static void injectViewModelFactory(TestOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
