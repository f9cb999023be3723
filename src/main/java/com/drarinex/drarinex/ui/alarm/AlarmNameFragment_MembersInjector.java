/*
 * Dagger members injector that sets the view model factory on an AlarmNameFragment, taking one
 * value from the provider per injectMembers call.
 */
package com.drarinex.drarinex.ui.alarm;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmNameFragment_MembersInjector implements MembersInjector<AlarmNameFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlarmNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AlarmNameFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AlarmNameFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The parameter takes the general ViewModelProvider.Factory, so any implementation of it can
    // be supplied.
    instance.viewModelFactory = viewModelFactory;
  }
}
