/*
 * Sets CameraSettingsFragment's view-model factory from one Provider; each injectMembers call asks
 * the provider again and writes the package-private field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSettingsFragment_MembersInjector implements MembersInjector<CameraSettingsFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public CameraSettingsFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CameraSettingsFragment instance) {
    // Calls the static setter, which can also be used without a provider to put a factory in place
    // by hand.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(CameraSettingsFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
