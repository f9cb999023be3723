/*
 * Fills the fragment's injected fields from three providers held from construction, which create
 * just passes through. injectMembers first sets the preferences field declared in InjectedFragment
 * from the first provider, then this fragment's own preferences field from the second, then
 * alarmRepository. Each provider's get() is called once per injectMembers call. The static inject
 * methods assign one field each; they live in the fragment's package because the fields they write
 * are package-private.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmPhoneCallDelayFragment_MembersInjector implements MembersInjector<AlarmPhoneCallDelayFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmPhoneCallDelayFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    // Only the providers are stored; no value is produced until injectMembers runs.
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  public static MembersInjector<AlarmPhoneCallDelayFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmPhoneCallDelayFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmPhoneCallDelayFragment instance) {
    // The superclass field is filled first, through InjectedFragment's own injector.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // This sets the preferences field declared in AlarmPhoneCallDelayFragment, which is separate
    // from the one set on the line above.
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment.preferences")
  public static void injectPreferences(AlarmPhoneCallDelayFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmPhoneCallDelayFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmPhoneCallDelayFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
