/*
 * Supplies a NameCameraFragment with four dependencies: a view-model factory, preferences, a
 * CameraRepository and an AlarmRepository. injectMembers draws one value from each provider per
 * call, in that order, and hands each to a static setter that assigns the fragment's field
 * directly, so any one of them can also be set by hand. The fields must stay visible to this
 * class, not private.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NameCameraFragment_MembersInjector implements MembersInjector<NameCameraFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public NameCameraFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AlarmRepository> alarmRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public void injectMembers(NameCameraFragment instance) {
    // Providers are asked afresh on every injection, and if one throws, the fields after it are
    // left unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  public static void injectViewModelFactory(NameCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(NameCameraFragment instance,
      DrarinexPreferences preferences) {
    // The preferences value goes into the field mPreferences, not preferences, so renaming that
    // field means changing this line.
    instance.mPreferences = preferences;
  }

  public static void injectCameraRepository(NameCameraFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectAlarmRepository(NameCameraFragment instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
