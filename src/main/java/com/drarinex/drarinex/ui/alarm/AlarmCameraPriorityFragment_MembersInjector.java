/*
 * Injects an AlarmCameraPriorityFragment with preferences twice, plus a camera repository and an
 * alarm repository. preferencesProvider fills the preferences field reached through
 * InjectedFragment_MembersInjector, while preferencesProvider2 fills the fragment's own
 * drarinexPreferences field. Both providers are read separately, so the two fields may or may not
 * end up holding the same object, depending on the bindings.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmCameraPriorityFragment_MembersInjector implements MembersInjector<AlarmCameraPriorityFragment> {
  /**
   * Its value goes to the shared setter in InjectedFragment_MembersInjector.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Second provider of the same type. In the constructor and in create the two preference
   * providers can be swapped without a compile error, so their order must be kept.
   */
  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  /**
   * Only stores the four providers. Nothing is fetched until injectMembers.
   */
  public AlarmCameraPriorityFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  /**
   * The two DrarinexPreferences arguments come first and in that order. A mix-up compiles but
   * fills the wrong field.
   */
  public static MembersInjector<AlarmCameraPriorityFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmCameraPriorityFragment_MembersInjector(preferencesProvider, preferencesProvider2, cameraRepositoryProvider, alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmCameraPriorityFragment instance) {
    // Fields are assigned in the order shown. A provider that throws leaves every later field
    // unset.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // This injectPreferences is the static method of this class, which writes drarinexPreferences,
    // not the one in InjectedFragment_MembersInjector called on the line before.
    injectPreferences(instance, preferencesProvider2.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * The annotation names drarinexPreferences explicitly, which tells this setter apart from the
   * shared one with the same method name.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment.drarinexPreferences")
  public static void injectPreferences(AlarmCameraPriorityFragment instance, DrarinexPreferences preferences) {
    instance.drarinexPreferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment.cameraRepository")
  public static void injectCameraRepository(AlarmCameraPriorityFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmCameraPriorityFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmCameraPriorityFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
