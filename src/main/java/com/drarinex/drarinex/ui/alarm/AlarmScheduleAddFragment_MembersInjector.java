package com.drarinex.drarinex.ui.alarm;

import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Each method writes one field directly with no null check; the fragment's injected fields must be
 * non-private for these assignments to compile.
 */
public final class AlarmScheduleAddFragment_MembersInjector implements MembersInjector<AlarmScheduleAddFragment> {

  public static void injectPreferences(AlarmScheduleAddFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAlarmRepository(AlarmScheduleAddFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectCameraRepository(AlarmScheduleAddFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
