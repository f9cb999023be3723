/*
 * Fills the injectable fields of an AlarmPrivacyFragment from three providers, calling get() on
 * each once per injectMembers call. One preferences value goes through
 * InjectedFragment_MembersInjector to the field it manages. A second preferences value goes to
 * preferences1, and an AlarmRepository goes to mAlarmRepository.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmPrivacyFragment_MembersInjector implements MembersInjector<AlarmPrivacyFragment> {
  /**
   * Has the same type as preferencesProvider2 but feeds a different field: the one set through
   * InjectedFragment_MembersInjector, not preferences1.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmPrivacyFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  public static MembersInjector<AlarmPrivacyFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmPrivacyFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmPrivacyFragment instance) {
    // The field handled by InjectedFragment_MembersInjector is set first, then the fragment's own
    // fields, and the three get() calls happen in that order.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * Writes the field named in the annotation string; being static and taking the fragment as a
   * parameter, it needs no injector instance.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment.preferences1")
  public static void injectPreferences(AlarmPrivacyFragment instance, DrarinexPreferences preferences) {
    instance.preferences1 = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPrivacyFragment.mAlarmRepository")
  public static void injectAlarmRepository(AlarmPrivacyFragment instance, AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }
}
