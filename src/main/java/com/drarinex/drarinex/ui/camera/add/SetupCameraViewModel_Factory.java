/*
 * Creates SetupCameraViewModel objects: get passes the stored provider to newInstance, which asks
 * it for a CameraRepository and builds a new view model, so each get call yields a separate
 * instance.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.data.repository.CameraRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupCameraViewModel_Factory implements Factory<SetupCameraViewModel> {
  private final Provider<CameraRepository> repositoryProvider;

  public SetupCameraViewModel_Factory(Provider<CameraRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetupCameraViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static SetupCameraViewModel_Factory create(
      Provider<CameraRepository> repositoryProvider) {
    return new SetupCameraViewModel_Factory(repositoryProvider);
  }

  /**
   * The repository is taken from the provider here, at build time, not when the factory is
   * created.
   */
  public static SetupCameraViewModel newInstance(Provider<CameraRepository> repository) {
    return new SetupCameraViewModel(repository.get());
  }
}
