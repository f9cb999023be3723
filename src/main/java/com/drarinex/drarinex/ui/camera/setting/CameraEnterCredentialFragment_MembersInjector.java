/*
 * Sets CameraEnterCredentialFragment's single injected field, its view-model factory, by taking a
 * value from the stored provider in injectMembers and assigning it in injectViewModelFactory.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraEnterCredentialFragment_MembersInjector implements MembersInjector<CameraEnterCredentialFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public CameraEnterCredentialFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CameraEnterCredentialFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CameraEnterCredentialFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // A plain field assignment, so a null factory is stored without a check.
    instance.viewModelFactory = viewModelFactory;
  }
}
