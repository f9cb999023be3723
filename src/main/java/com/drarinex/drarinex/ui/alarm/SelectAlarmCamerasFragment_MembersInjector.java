package com.drarinex.drarinex.ui.alarm;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Stores the ViewModel factory directly in the fragment field, so that field cannot be private.
 */
public final class SelectAlarmCamerasFragment_MembersInjector implements MembersInjector<SelectAlarmCamerasFragment> {
  public static void injectViewModelFactory(SelectAlarmCamerasFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
