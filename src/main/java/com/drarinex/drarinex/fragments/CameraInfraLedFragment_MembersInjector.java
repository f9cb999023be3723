/*
 * Fills an infrared-LED camera fragment's dependencies from four providers: the base fragment's
 * preferences, then the camera repository, the subclass field preferences3 and the camera API
 * manager. injectMembers calls get on each provider once per injection, in that order, and passes
 * each value to a static setter. Those setters can also be called alone to replace one field
 * without building an injector.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraInfraLedFragment_MembersInjector implements MembersInjector<CameraInfraLedFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<DrarinexPreferences> preferences3Provider;

  private final Provider<FoscamAPIManager> mFoscamAPIManagerProvider;

  public CameraInfraLedFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<DrarinexPreferences> preferences3Provider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.preferences3Provider = preferences3Provider;
    this.mFoscamAPIManagerProvider = mFoscamAPIManagerProvider;
  }

  public static MembersInjector<CameraInfraLedFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<DrarinexPreferences> preferences3Provider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    return new CameraInfraLedFragment_MembersInjector(preferencesProvider, cameraRepositoryProvider, preferences3Provider, mFoscamAPIManagerProvider);
  }

  @Override
  public void injectMembers(CameraInfraLedFragment instance) {
    // Qualified with the base injector's class because the local injectPreferences writes
    // preferences3, not the base-class field.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    // Same provider type as the first; the two fields receive whatever each provider yields, which
    // may or may not be the same object.
    injectPreferences(instance, preferences3Provider.get());
    injectFoscamApiManager(instance, mFoscamAPIManagerProvider.get());
  }

  /**
   * Static and field-only, so a caller can set the repository without building an injector.
   */
  public static void injectCameraRepository(CameraInfraLedFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectPreferences(CameraInfraLedFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences3 = preferences;
  }

  public static void injectFoscamApiManager(CameraInfraLedFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.mFoscamAPIManager = foscamApiManager;
  }
}
