/*
 * Puts a ViewModelProvider.Factory into an AlarmCamerasFragment: injectMembers asks the provider
 * for a value and passes it to the static helper, which writes the fragment's field directly.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmCamerasFragment_MembersInjector implements MembersInjector<AlarmCamerasFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public AlarmCamerasFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(AlarmCamerasFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one factory
    // depends on how it was bound.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(AlarmCamerasFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
