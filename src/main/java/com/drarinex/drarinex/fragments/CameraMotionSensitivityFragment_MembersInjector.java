/*
 * Fills a motion-sensitivity camera fragment's dependencies from four providers in a fixed order:
 * the base fragment's preferences, the fragment's own preferences field, the camera repository and
 * the camera API manager. Each injectMembers call takes one value from every provider and hands it
 * to a setter. The static setters also work alone, and create simply wraps the constructor.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraMotionSensitivityFragment_MembersInjector implements MembersInjector<CameraMotionSensitivityFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * Same type as preferencesProvider but feeds a different field, so the fragment ends up with two
   * preference references.
   */
  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<FoscamAPIManager> mFoscamAPIManagerProvider;

  public CameraMotionSensitivityFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.mFoscamAPIManagerProvider = mFoscamAPIManagerProvider;
  }

  public static MembersInjector<CameraMotionSensitivityFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> drarinexPreferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<FoscamAPIManager> mFoscamAPIManagerProvider) {
    return new CameraMotionSensitivityFragment_MembersInjector(preferencesProvider, drarinexPreferencesProvider, cameraRepositoryProvider, mFoscamAPIManagerProvider);
  }

  @Override
  public void injectMembers(CameraMotionSensitivityFragment instance) {
    // Runs first so the base-class field is set before the subclass fields; it names the base
    // injector explicitly because the local injectPreferences targets a different field.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, drarinexPreferencesProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectFoscamApiManager(instance, mFoscamAPIManagerProvider.get());
  }

  /**
   * Setters assign directly with no check, so whatever a provider returns, null included, is
   * stored as is.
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
    instance.mFoscamAPIManager = foscamApiManager;
  }
}
