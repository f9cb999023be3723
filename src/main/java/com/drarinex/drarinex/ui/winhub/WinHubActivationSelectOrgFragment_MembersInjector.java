/*
 * Fills the viewModelFactory field of a WinHubActivationSelectOrgFragment: injectMembers takes a
 * value from the provider on every call and passes it to the static injectViewModelFactory, which
 * assigns it directly.
 */
package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The field type here is DrarinexViewModelFactory rather than the generic factory type.
 */
public final class WinHubActivationSelectOrgFragment_MembersInjector implements MembersInjector<WinHubActivationSelectOrgFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public WinHubActivationSelectOrgFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(WinHubActivationSelectOrgFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }


  public static void injectViewModelFactory(WinHubActivationSelectOrgFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    // Compiles only if the fragment's field is non-private and of a type that accepts a
    // DrarinexViewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
