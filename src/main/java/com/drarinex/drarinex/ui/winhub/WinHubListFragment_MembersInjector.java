/*
 * Sets the hub list fragment's view model factory field from a provider. injectMembers fetches one
 * factory from the provider on each call and hands it to the static setter, which callers can also
 * use directly.
 */
package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WinHubListFragment_MembersInjector implements MembersInjector<WinHubListFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public WinHubListFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WinHubListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(WinHubListFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
