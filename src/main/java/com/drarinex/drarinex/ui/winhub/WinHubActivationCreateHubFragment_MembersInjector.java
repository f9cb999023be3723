/*
 * Puts a ViewModelProvider.Factory into the fragment's viewModelFactory field; injectMembers asks
 * the provider for a value on every call and hands it to the static injectViewModelFactory, which
 * also accepts a factory directly.
 */
package com.drarinex.drarinex.ui.winhub;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WinHubActivationCreateHubFragment_MembersInjector implements MembersInjector<WinHubActivationCreateHubFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public WinHubActivationCreateHubFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WinHubActivationCreateHubFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectViewModelFactory(WinHubActivationCreateHubFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The target field must not be private, since it is assigned from this class.
    instance.viewModelFactory = viewModelFactory;
  }
}
