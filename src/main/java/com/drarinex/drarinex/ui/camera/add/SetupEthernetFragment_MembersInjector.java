/*
 * Supplies a SetupEthernetFragment with its view-model factory. injectMembers asks the provider
 * once per call and writes the result through the static setter, which can also take a factory
 * directly. A null from the provider is stored as is.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupEthernetFragment_MembersInjector implements MembersInjector<SetupEthernetFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public SetupEthernetFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SetupEthernetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SetupEthernetFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
