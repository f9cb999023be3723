/*
 * Sets a PreparePOECameraFragment's view-model factory field. injectMembers asks the provider for
 * a value every time it runs and passes it to the static setter; the setter can also be called on
 * its own with a factory already in hand.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreparePOECameraFragment_MembersInjector implements MembersInjector<PreparePOECameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public PreparePOECameraFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PreparePOECameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PreparePOECameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
