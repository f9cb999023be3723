/*
 * Gives a ResetCameraFragment its view-model factory. injectMembers pulls a value from the
 * provider on each call and stores it through the static setter, which any caller holding a
 * factory may use directly.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetCameraFragment_MembersInjector implements MembersInjector<ResetCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public ResetCameraFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ResetCameraFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ResetCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
