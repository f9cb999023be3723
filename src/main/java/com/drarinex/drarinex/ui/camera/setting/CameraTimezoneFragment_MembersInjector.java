/*
 * Sets CameraTimezoneFragment's view-model factory from one Provider; each injectMembers call
 * takes a new value from the provider and writes the package-private field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraTimezoneFragment_MembersInjector implements MembersInjector<CameraTimezoneFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public CameraTimezoneFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CameraTimezoneFragment instance) {
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  /**
   * Assigns the field without checks, so passing null leaves the fragment without a factory.
   */
  public static void injectViewModelFactory(CameraTimezoneFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
