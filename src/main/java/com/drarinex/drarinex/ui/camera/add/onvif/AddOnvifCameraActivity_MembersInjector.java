/*
 * Dagger members injector that sets the view model factory of an AddOnvifCameraActivity, fetching
 * one value from the provider on each injectMembers call.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddOnvifCameraActivity_MembersInjector implements MembersInjector<AddOnvifCameraActivity> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AddOnvifCameraActivity_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AddOnvifCameraActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddOnvifCameraActivity instance,
      DrarinexViewModelFactory viewModelFactory) {
    // The parameter is the concrete DrarinexViewModelFactory rather than the general
    // ViewModelProvider.Factory, so only that type can be injected.
    instance.viewModelFactory = viewModelFactory;
  }
}
