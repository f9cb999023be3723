package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Injects preferences and repositories into AlarmCameraPriorityFragment fields; those fields must
 * stay non-private.
 */
public final class AlarmCameraPriorityFragment_MembersInjector implements MembersInjector<AlarmCameraPriorityFragment> {
  public AlarmCameraPriorityFragment_MembersInjector() {
  }

  /**
   * The method says Preferences but the field it sets is drarinexPreferences.
   */
  public static void injectPreferences(AlarmCameraPriorityFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.drarinexPreferences = drarinexPreferences;
  }

  public static void injectCameraRepository(AlarmCameraPriorityFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectAlarmRepository(AlarmCameraPriorityFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
