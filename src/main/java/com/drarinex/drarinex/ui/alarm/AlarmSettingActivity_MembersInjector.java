/*
 * Assigns the viewModelFactory field of an AlarmSettingActivity. The instance is fetched from its
 * provider each time injectMembers runs.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets a DrarinexViewModelFactory on the activity. The field must not be private for this to compile.
 */
public final class AlarmSettingActivity_MembersInjector implements MembersInjector<AlarmSettingActivity> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  /**
   * Stores the provider only; no factory is fetched until injectMembers runs.
   */
  public AlarmSettingActivity_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmSettingActivity> create(Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    return new AlarmSettingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmSettingActivity instance) {
    // Calls get() on every injection, so whether two activities share a factory depends on the
    // provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmSettingActivity.viewModelFactory")
  public static void injectViewModelFactory(AlarmSettingActivity instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
