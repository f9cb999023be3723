/*
 * Injects CameraDetailFragment's view-model factory and remote config. Each provider is asked once
 * per injectMembers call, and the value is written to the fragment field by a public static setter
 * that a caller can also use alone.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraDetailFragment_MembersInjector implements MembersInjector<CameraDetailFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public CameraDetailFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public void injectMembers(CameraDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the factory is set; the two fields are independent, so the order only matters if
    // a provider throws.
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectViewModelFactory(CameraDetailFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRemoteConfig(CameraDetailFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
