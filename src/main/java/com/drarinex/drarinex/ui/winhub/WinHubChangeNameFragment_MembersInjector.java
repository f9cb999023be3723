/*
 * Sets the viewModelFactory field of a WinHubChangeNameFragment with a DrarinexViewModelFactory:
 * injectMembers takes one from the provider on each call and hands it to the static
 * injectViewModelFactory, which performs the plain field assignment.
 */
package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WinHubChangeNameFragment_MembersInjector implements MembersInjector<WinHubChangeNameFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public WinHubChangeNameFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WinHubChangeNameFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectViewModelFactory(WinHubChangeNameFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // Overwrites any factory already in the field.
    instance.viewModelFactory = viewModelFactory;
  }
}
