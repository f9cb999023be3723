package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

public final class CameraExposureFragment_MembersInjector implements MembersInjector<CameraExposureFragment> {
  /**
   * These static setters write the fragment's fields directly. Those fields must stay non-private
   * and keep these names.
   */
  public static void injectDbAdapter(CameraExposureFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(CameraExposureFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Each injection is independent, so the order of these calls does not matter.
   */
  public static void injectFoscamApiManager(CameraExposureFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }
}
