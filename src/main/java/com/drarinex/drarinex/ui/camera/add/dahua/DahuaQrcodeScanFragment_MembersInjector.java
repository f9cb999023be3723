/*
 * Fills the two injectable fields of a QR-code scan fragment: injectMembers takes one value from
 * each Provider, the view-model factory first and then the camera repository, and writes it into
 * the fragment through the static helpers. A caller can also use those helpers alone to set a
 * single field.
 */
package com.drarinex.drarinex.ui.camera.add.dahua;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.repository.CameraRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DahuaQrcodeScanFragment_MembersInjector implements MembersInjector<DahuaQrcodeScanFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  public DahuaQrcodeScanFragment_MembersInjector(Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  @Override
  public void injectMembers(DahuaQrcodeScanFragment instance) {
    // get() runs on every injectMembers call, so whether the fragment gets a shared or a fresh
    // object depends on how the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
  }

  public static void injectViewModelFactory(DahuaQrcodeScanFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCameraRepository(DahuaQrcodeScanFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }
}
