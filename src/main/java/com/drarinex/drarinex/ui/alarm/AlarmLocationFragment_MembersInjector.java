/*
 * Fills an AlarmLocationFragment's view model factory field: injectMembers takes a value from the
 * provider and the static helper assigns it to the fragment.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmLocationFragment_MembersInjector implements MembersInjector<AlarmLocationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public AlarmLocationFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(AlarmLocationFragment instance) {
    // A new get() runs on each injection, so the provider's binding decides whether instances
    // share one factory.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(AlarmLocationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
