/*
 * Dagger members injector that sets the view model factory on a SelectAlarmCamerasFragment, taking
 * one value from its provider each time injectMembers runs.
 */
package com.drarinex.drarinex.ui.alarm;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectAlarmCamerasFragment_MembersInjector implements MembersInjector<SelectAlarmCamerasFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SelectAlarmCamerasFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectAlarmCamerasFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SelectAlarmCamerasFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must not be private in the fragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
