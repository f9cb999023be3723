/*
 * Sets CameraShareFragment's view-model factory from one Provider, asking it again on every
 * injectMembers call and writing the package-private field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraShareFragment_MembersInjector implements MembersInjector<CameraShareFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public CameraShareFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CameraShareFragment instance) {
    // Calls the static setter, which can also be used without a provider to set the factory
    // directly.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(CameraShareFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
