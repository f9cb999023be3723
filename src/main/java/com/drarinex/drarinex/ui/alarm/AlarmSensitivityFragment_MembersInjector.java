/*
 * Fills the dependency fields of an AlarmSensitivityFragment from three providers. injectMembers
 * hands one preferences instance to InjectedFragment_MembersInjector for the field that class
 * manages. It then writes a second preferences instance into preferences1 and a repository into
 * mAlarmRepository. Every value comes from its own get() call at injection time, and the fields
 * are assigned directly, so they must be visible to this package.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmSensitivityFragment_MembersInjector implements MembersInjector<AlarmSensitivityFragment> {
  /**
   * Feeds InjectedFragment_MembersInjector; preferencesProvider2 feeds preferences1, and the code
   * does not require them to yield the same object.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmSensitivityFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<AlarmSensitivityFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmSensitivityFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmSensitivityFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Despite its name, injectPreferences here writes preferences1, not a field called
    // mPreferences.
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment.preferences1")
  public static void injectPreferences(AlarmSensitivityFragment instance, DrarinexPreferences preferences) {
    instance.preferences1 = preferences;
  }

  /**
   * The annotation names the exact field written below.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmSensitivityFragment.mAlarmRepository")
  public static void injectAlarmRepository(AlarmSensitivityFragment instance, AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }
}
