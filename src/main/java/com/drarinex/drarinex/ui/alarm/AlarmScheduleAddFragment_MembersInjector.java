/*
 * Fills the injectable fields of an AlarmScheduleAddFragment from four providers, calling each
 * provider's get() once per injectMembers call. One preferences value goes through
 * InjectedFragment_MembersInjector to the field it manages. The static helpers below then write
 * preferences1, mAlarmRepository and cameraRepository directly, in that order.
 */
package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmScheduleAddFragment_MembersInjector implements MembersInjector<AlarmScheduleAddFragment> {
  /**
   * Both preference providers have the same type but feed different fields: this one feeds the
   * field set by InjectedFragment_MembersInjector, and preferencesProvider2 feeds preferences1.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexPreferences> preferencesProvider2;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public AlarmScheduleAddFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  public static MembersInjector<AlarmScheduleAddFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    return new AlarmScheduleAddFragment_MembersInjector(preferencesProvider, preferencesProvider2, alarmRepositoryProvider, cameraRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmScheduleAddFragment instance) {
    // The field handled by InjectedFragment_MembersInjector is written before any of the
    // fragment's own fields, and the four get() calls run in the order shown.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment.preferences1")
  public static void injectPreferences(AlarmScheduleAddFragment instance, DrarinexPreferences preferences) {
    instance.preferences1 = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment.mAlarmRepository")
  public static void injectAlarmRepository(AlarmScheduleAddFragment instance, AlarmRepository alarmRepository) {
    instance.mAlarmRepository = alarmRepository;
  }

  /**
   * Each static helper writes exactly one field, the one named in its annotation string, and needs
   * no injector instance, so a caller with a fragment and a value can set that field alone.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmScheduleAddFragment.cameraRepository")
  public static void injectCameraRepository(AlarmScheduleAddFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
