/*
 * Dagger members injector that sets the view model factory on a NameOnvifCameraFragment, taking
 * one value from the provider each time injectMembers runs.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NameOnvifCameraFragment_MembersInjector implements MembersInjector<NameOnvifCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public NameOnvifCameraFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NameOnvifCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
  /**
   * Static, so the single field can be set without an injector instance; the field must be visible
   * within the package.
   */
  public static void injectViewModelFactory(NameOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
