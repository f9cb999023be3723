package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets the view model factory on AlarmAddCamerasFragment; the field must stay non-private.
 */
public final class AlarmAddCamerasFragment_MembersInjector implements MembersInjector<AlarmAddCamerasFragment> {
  public AlarmAddCamerasFragment_MembersInjector() {
  }

  public static void injectViewModelFactory(AlarmAddCamerasFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
