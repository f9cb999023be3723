package com.drarinex.drarinex.adapter;

import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmListAdapter_MembersInjector implements MembersInjector<AlarmListAdapter> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public AlarmListAdapter_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  public static MembersInjector<AlarmListAdapter> create(
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    return new AlarmListAdapter_MembersInjector(preferencesProvider, cameraRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmListAdapter instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.adapter.AlarmListAdapter.preferences")
  public static void injectPreferences(AlarmListAdapter instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.adapter.AlarmListAdapter.cameraRepository")
  public static void injectCameraRepository(AlarmListAdapter instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
