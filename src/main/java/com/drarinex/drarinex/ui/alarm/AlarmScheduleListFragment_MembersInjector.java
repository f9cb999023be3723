/*
 * Fills the dependency fields of an AlarmScheduleListFragment from three providers. injectMembers
 * first passes one preferences instance to InjectedFragment_MembersInjector, which sets the field
 * it handles. It then sets the fragment's own mPreferences from a second provider and
 * mAlarmRepository from the third. Each value comes from a separate get() call made at injection
 * time. The static inject methods assign the fields directly, so those fields must be reachable
 * from this package.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmScheduleListFragment_MembersInjector implements MembersInjector<AlarmScheduleListFragment> {
  /**
   * Supplies the preferences passed to InjectedFragment_MembersInjector; preferencesProvider2
   * supplies mPreferences, and the two are never compared.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmScheduleListFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * Static factory with the same argument order as the constructor: shared preferences, own
   * preferences, repository.
   */
  public static MembersInjector<AlarmScheduleListFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmScheduleListFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmScheduleListFragment instance) {
    // The InjectedFragment_MembersInjector field is set first, and the fragment's own fields
    // follow.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment.mPreferences")
  public static void injectPreferences(AlarmScheduleListFragment instance, DrarinexPreferences preferences) {
    instance.mPreferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmScheduleListFragment.mAlarmRepository")
  public static void injectAlarmRepository(AlarmScheduleListFragment instance, AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }
}
