/*
 * Dagger members injector that sets the view model factory on an AssignOnvifCameraToAlarmFragment.
 * Each injectMembers call takes one value from the provider and writes it straight to the field.
 */
package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AssignOnvifCameraToAlarmFragment_MembersInjector implements MembersInjector<AssignOnvifCameraToAlarmFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AssignOnvifCameraToAlarmFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AssignOnvifCameraToAlarmFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller can set the field without building an injector.
   */
  public static void injectViewModelFactory(AssignOnvifCameraToAlarmFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
