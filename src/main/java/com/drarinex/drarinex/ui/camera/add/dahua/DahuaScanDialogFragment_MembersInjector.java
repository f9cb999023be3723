/*
 * Sets the one injectable field of a scan dialog fragment, its view-model factory, by taking a
 * value from the provider in injectMembers; the static helper sets the same field directly.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DahuaScanDialogFragment_MembersInjector implements MembersInjector<DahuaScanDialogFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public DahuaScanDialogFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(DahuaScanDialogFragment instance) {
    // Calls get() once per injection; any sharing comes from the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DahuaScanDialogFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
