package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets the view model factory on AlarmAddNameFragment; the field must stay non-private.
 */
public final class AlarmAddNameFragment_MembersInjector implements MembersInjector<AlarmAddNameFragment> {
  public AlarmAddNameFragment_MembersInjector() {
  }

  public static void injectViewModelFactory(AlarmAddNameFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
