/*
 * Sets the view-model factory field of a CameraChangeNameFragment: injectMembers takes one factory
 * from the stored provider and passes it to injectViewModelFactory, which assigns it straight to
 * the fragment's field.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraChangeNameFragment_MembersInjector implements MembersInjector<CameraChangeNameFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public CameraChangeNameFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(CameraChangeNameFragment instance) {
    // The provider is asked again on every injection; this class keeps no value of its own.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CameraChangeNameFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
