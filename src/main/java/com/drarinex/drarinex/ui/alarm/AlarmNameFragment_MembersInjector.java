package com.drarinex.drarinex.ui.alarm;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Writes the factory into a field of the fragment, so the field must stay visible to this package.
 */
public final class AlarmNameFragment_MembersInjector implements MembersInjector<AlarmNameFragment> {
  public static void injectViewModelFactory(AlarmNameFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
