/*
 * Injects the view-model factory into a PrepareWifiCameraFragment. Each injectMembers call gets a
 * value from the provider and hands it to the public static setter, which writes the field
 * directly and may also be used without the provider.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareWifiCameraFragment_MembersInjector implements MembersInjector<PrepareWifiCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public PrepareWifiCameraFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PrepareWifiCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PrepareWifiCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
