/*
 * Sets the view model factory field of an AlarmChangeNameFragment from a provider, by way of a
 * static helper that can also be called with a factory directly.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the concrete DrarinexViewModelFactory type, where the other alarm fragments take the
 * ViewModelProvider.Factory interface.
 */
public final class AlarmChangeNameFragment_MembersInjector implements MembersInjector<AlarmChangeNameFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;

  public AlarmChangeNameFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(AlarmChangeNameFragment instance) {
    // The provider is asked on each call, so whether repeated injections receive the same factory
    // depends on how the provider was bound.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(AlarmChangeNameFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
