/*
 * Fills four fields of a StartPresetPointsFragment: preferences, a camera repository, an event bus
 * and a Foscam API manager. injectMembers calls the providers in a fixed order (preferences,
 * camera repository, bus, API manager) and passes each value to a static helper that assigns the
 * matching field. Callers can also set a single field directly with a helper.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StartPresetPointsFragment_MembersInjector
    implements MembersInjector<StartPresetPointsFragment> {
  private final Provider<DrarinexPreferences> preferences22Provider;
  private final Provider<CameraRepository> cameraRepositoryProvider;
  private final Provider<Bus> busProvider;
  private final Provider<FoscamAPIManager> foscamAPIManagerProvider;

  public StartPresetPointsFragment_MembersInjector(Provider<DrarinexPreferences> preferences22Provider,
      Provider<CameraRepository> cameraRepositoryProvider, Provider<Bus> busProvider,
      Provider<FoscamAPIManager> foscamAPIManagerProvider) {
    this.preferences22Provider = preferences22Provider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.busProvider = busProvider;
    this.foscamAPIManagerProvider = foscamAPIManagerProvider;
  }

  @Override
  public void injectMembers(StartPresetPointsFragment instance) {
    // The order of these get calls is the only order in which provider side effects run.
    // Assignment order does not matter, since no helper reads another field.
    injectDrarinexPreferences(instance, preferences22Provider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectBus(instance, busProvider.get());
    injectFoscamAPIManager(instance, foscamAPIManagerProvider.get());
  }

  public static void injectDrarinexPreferences(StartPresetPointsFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.preferences = drarinexPreferences;
  }

  public static void injectCameraRepository(StartPresetPointsFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  /**
   * The Bus goes into mBus and the API manager into mFoscamAPIManager, so the field names differ
   * from the helper names.
   */
  public static void injectBus(StartPresetPointsFragment instance, Bus bus) {
    instance.mBus = bus;
  }

  public static void injectFoscamAPIManager(StartPresetPointsFragment instance,
      FoscamAPIManager foscamAPIManager) {
    instance.mFoscamAPIManager = foscamAPIManager;
  }
}
