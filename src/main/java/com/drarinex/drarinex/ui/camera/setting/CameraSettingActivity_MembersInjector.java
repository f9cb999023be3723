/*
 * Sets CameraSettingActivity's view-model factory from one Provider, taking a fresh provider value
 * on each injectMembers call and assigning the package-private field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSettingActivity_MembersInjector implements MembersInjector<CameraSettingActivity> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public CameraSettingActivity_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(CameraSettingActivity instance) {
    // Calls the static setter, which can also be used without a provider to set the factory
    // directly.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(CameraSettingActivity instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
