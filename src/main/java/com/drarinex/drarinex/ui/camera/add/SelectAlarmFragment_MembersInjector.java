package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Three fields are written directly. Each must be non-private and stays null until its injector
 * has been called.
 */
public final class SelectAlarmFragment_MembersInjector implements MembersInjector<SelectAlarmFragment> {
  public static void injectViewModelFactory(SelectAlarmFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMPreferences(SelectAlarmFragment instance, DrarinexPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMAlarmRepository(SelectAlarmFragment instance,
      AlarmRepository mAlarmRepository) {
    instance.mAlarmRepository = mAlarmRepository;
  }
}
