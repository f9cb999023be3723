/*
 * Sets the viewModelFactory field of a WinHubActivationSelectLocationFragment: injectMembers
 * fetches a ViewModelProvider.Factory from the provider each time it runs and passes it to the
 * static injectViewModelFactory, which does the plain field assignment.
 */
package com.drarinex.drarinex.ui.winhub;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WinHubActivationSelectLocationFragment_MembersInjector implements MembersInjector<WinHubActivationSelectLocationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WinHubActivationSelectLocationFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WinHubActivationSelectLocationFragment instance) {
    // The provider is queried per call, so each injection may receive a different factory
    // instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectViewModelFactory(WinHubActivationSelectLocationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
