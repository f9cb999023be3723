package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

public final class CameraMotionSensitivityFragment_MembersInjector implements MembersInjector<CameraMotionSensitivityFragment> {
  /**
   * These setters write straight into the fragment's fields. The fields must be non-private and
   * keep these names.
   */
  public static void injectCameraRepository(CameraMotionSensitivityFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  /**
   * Here the parameter feeds the field drarinexPreferences, not preferences.
   */
  public static void injectPreferences(CameraMotionSensitivityFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.drarinexPreferences = drarinexPreferences;
  }

  public static void injectFoscamApiManager(CameraMotionSensitivityFragment instance,
      FoscamAPIManager foscamApiManager) {
    // Each assignment stands alone, so the order in which they run does not matter.
    instance.foscamApiManager = foscamApiManager;
  }
}
