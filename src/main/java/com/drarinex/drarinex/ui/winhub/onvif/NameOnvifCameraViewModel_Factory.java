/*
 * Creates the camera naming view model from a credentials repository, a camera repository and two
 * string validators, one for names and one for addresses, each held as a provider. get calls
 * newInstance, which reads each provider once and passes the four values to the constructor in
 * declaration order. Both validators share the type Validator<String>, so only their position
 * tells them apart.
 */
package com.drarinex.drarinex.ui.winhub.onvif;

import com.drarinex.drarinex.utils.Validator.Validator;
import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.data.repository.CameraRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NameOnvifCameraViewModel_Factory implements Factory<NameOnvifCameraViewModel> {
  private final Provider<CameraCredRepository> cameraCredRepositoryProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private final Provider<Validator<String>> nameValidatorProvider;

  /**
   * This has the same type as the name validator. Swapping the two arguments would still compile,
   * but it would swap which validator the view model receives in each position.
   */
  private final Provider<Validator<String>> addressValidatorProvider;

  public NameOnvifCameraViewModel_Factory(
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<Validator<String>> nameValidatorProvider,
      Provider<Validator<String>> addressValidatorProvider) {
    this.cameraCredRepositoryProvider = cameraCredRepositoryProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.nameValidatorProvider = nameValidatorProvider;
    this.addressValidatorProvider = addressValidatorProvider;
  }

  @Override
  public NameOnvifCameraViewModel get() {
    return newInstance(cameraCredRepositoryProvider, cameraRepositoryProvider, nameValidatorProvider, addressValidatorProvider);
  }

  public static NameOnvifCameraViewModel_Factory create(
      Provider<CameraCredRepository> cameraCredRepositoryProvider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<Validator<String>> nameValidatorProvider,
      Provider<Validator<String>> addressValidatorProvider) {
    return new NameOnvifCameraViewModel_Factory(cameraCredRepositoryProvider, cameraRepositoryProvider, nameValidatorProvider, addressValidatorProvider);
  }

  public static NameOnvifCameraViewModel newInstance(
      Provider<CameraCredRepository> cameraCredRepositoryProvider, Provider<CameraRepository> cameraRepositoryProvider,
      Provider<Validator<String>> nameValidatorProvider, Provider<Validator<String>> addressValidatorProvider) {
    // The name validator goes third and the address validator fourth, matching the constructor
    // parameters.
    return new NameOnvifCameraViewModel(cameraCredRepositoryProvider.get(), cameraRepositoryProvider.get(),
        nameValidatorProvider.get(), addressValidatorProvider.get());
  }
}
