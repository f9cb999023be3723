package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Sets a DrarinexViewModelFactory on the activity. The field must not be private for this to compile.
 */
public final class AlarmSettingActivity_MembersInjector implements MembersInjector<AlarmSettingActivity> {
  public static void injectViewModelFactory(AlarmSettingActivity instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
