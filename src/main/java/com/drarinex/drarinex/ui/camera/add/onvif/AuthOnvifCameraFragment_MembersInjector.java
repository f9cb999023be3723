/*
 * Dagger members injector that writes the view model factory into an AuthOnvifCameraFragment,
 * taking one value from its provider per injectMembers call.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthOnvifCameraFragment_MembersInjector implements MembersInjector<AuthOnvifCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AuthOnvifCameraFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AuthOnvifCameraFragment instance) {
    // If the provider throws, the field is left as it was and the exception reaches the caller.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AuthOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
