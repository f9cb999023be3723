package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

public final class CameraInfraLedFragment_MembersInjector implements MembersInjector<CameraInfraLedFragment> {
  /**
   * These setters assign the fragment's fields directly. The fields must be non-private and named
   * exactly as here.
   */
  public static void injectCameraRepository(CameraInfraLedFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectPreferences(CameraInfraLedFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Each field is set on its own, so the order of these calls is free.
   */
  public static void injectFoscamApiManager(CameraInfraLedFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }
}
