/*
 * Sets the alarm repository field of an AlarmOrderFragment from a provider given at construction,
 * resolving that provider once per injectMembers call; injectAlarmRepository can also set the
 * field directly with a value the caller already has.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.data.repository.AlarmRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmOrderFragment_MembersInjector implements MembersInjector<AlarmOrderFragment> {
  @Override
  public void injectMembers(AlarmOrderFragment instance) {
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  public static void injectAlarmRepository(AlarmOrderFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmOrderFragment_MembersInjector(Provider<AlarmRepository> alarmRepositoryProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }
}
