/*
 * Sets the camera repository field of a CameraOrderFragment. injectMembers resolves the provider
 * stored by the constructor once per call and passes the result to injectCameraRepository, which
 * only assigns the field and can also be used on its own.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraOrderFragment_MembersInjector implements MembersInjector<CameraOrderFragment> {
  @Override
  public void injectMembers(CameraOrderFragment instance) {
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  public static void injectCameraRepository(CameraOrderFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public CameraOrderFragment_MembersInjector(Provider<CameraRepository> cameraRepositoryProvider) {
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }
}
