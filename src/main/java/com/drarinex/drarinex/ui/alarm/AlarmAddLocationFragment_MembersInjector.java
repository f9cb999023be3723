package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets the view model factory on AlarmAddLocationFragment; the field must stay non-private.
 */
public final class AlarmAddLocationFragment_MembersInjector implements MembersInjector<AlarmAddLocationFragment> {
  public AlarmAddLocationFragment_MembersInjector() {
  }

  public static void injectViewModelFactory(AlarmAddLocationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
