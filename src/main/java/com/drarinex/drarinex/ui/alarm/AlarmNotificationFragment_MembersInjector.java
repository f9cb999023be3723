/*
 * Fills the injected fields of an AlarmNotificationFragment from Dagger providers. injectMembers
 * first sets the base class's preferences through InjectedFragment_MembersInjector, then this
 * fragment's own preferences and alarmRepository. Each field gets its value from its own
 * provider's get() call.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmNotificationFragment_MembersInjector implements MembersInjector<AlarmNotificationFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Feeds AlarmNotificationFragment.preferences, while preferencesProvider feeds the base class
   * through its own injector.
   */
  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmNotificationFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  public static MembersInjector<AlarmNotificationFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmNotificationFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmNotificationFragment instance) {
    // The base class is injected first, then the subclass's fields.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment.preferences")
  public static void injectPreferences(AlarmNotificationFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmNotificationFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmNotificationFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
