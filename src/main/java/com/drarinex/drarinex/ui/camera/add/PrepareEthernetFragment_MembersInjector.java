/*
 * Sets the view-model factory field of a PrepareEthernetFragment. injectMembers asks the provider
 * for a value on each call and passes it to the static setter, which other code can also call with
 * a value it already holds.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareEthernetFragment_MembersInjector implements MembersInjector<PrepareEthernetFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public PrepareEthernetFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PrepareEthernetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PrepareEthernetFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
