/*
 * Fills ManagePresetPointsFragment's five fields from Dagger providers: event bus, camera API
 * manager, preferences, camera repository and clipboard manager. injectMembers calls get on each
 * provider once, in constructor order, and passes the result to a static setter. Each setter
 * assigns one field directly and can be used alone. The field names differ from the parameter
 * names, such as mBus and mFoscamAPIManager, so the setter bodies show which field each dependency
 * lands in.
 */
package com.drarinex.drarinex.fragments;

import android.content.ClipboardManager;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagePresetPointsFragment_MembersInjector implements MembersInjector<ManagePresetPointsFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  public ManagePresetPointsFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<FoscamAPIManager> foscamApiManagerProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.busProvider = busProvider;
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  @Override
  public void injectMembers(ManagePresetPointsFragment instance) {
    injectBus(instance, busProvider.get());
    injectFoscamApiManager(instance, foscamApiManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    // The clipboard service comes from the graph like the other dependencies; this class never
    // looks it up itself.
    injectClipboardManager(instance, clipboardManagerProvider.get());
  }

  public static void injectBus(ManagePresetPointsFragment instance, Bus bus) {
    instance.mBus = bus;
  }

  public static void injectFoscamApiManager(ManagePresetPointsFragment instance, FoscamAPIManager foscamApiManager) {
    instance.mFoscamAPIManager = foscamApiManager;
  }

  public static void injectPreferences(ManagePresetPointsFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCameraRepository(ManagePresetPointsFragment instance, CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectClipboardManager(ManagePresetPointsFragment instance, ClipboardManager clipboardManager) {
    instance.clipboardManager = clipboardManager;
  }
}
