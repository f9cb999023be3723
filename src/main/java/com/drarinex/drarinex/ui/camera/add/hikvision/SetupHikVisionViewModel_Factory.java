/*
 * Builds the setup view model from a setup use case, two strings and a device object. get() calls
 * newInstance, which resolves each provider once and passes the values to the constructor, so each
 * call creates a new view model.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision;

import com.drarinex.domain.dtos.HikVisionDevice;
import com.drarinex.domain.usecases.SetupHikVisionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupHikVisionViewModel_Factory implements Factory<SetupHikVisionViewModel> {
  private final Provider<SetupHikVisionUseCase> setupUseCaseProvider;

  /**
   * Both string providers have the type Provider<String>, so passing them in swapped order would
   * compile and silently mix up the IP address and the serial number.
   */
  private final Provider<String> ipAddressProvider;

  private final Provider<String> serialNumberProvider;

  private final Provider<HikVisionDevice> deviceProvider;

  public SetupHikVisionViewModel_Factory(Provider<SetupHikVisionUseCase> setupUseCaseProvider,
      Provider<String> ipAddressProvider, Provider<String> serialNumberProvider,
      Provider<HikVisionDevice> deviceProvider) {
    this.setupUseCaseProvider = setupUseCaseProvider;
    this.ipAddressProvider = ipAddressProvider;
    this.serialNumberProvider = serialNumberProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public SetupHikVisionViewModel get() {
    return newInstance(setupUseCaseProvider, ipAddressProvider, serialNumberProvider, deviceProvider);
  }

  public static SetupHikVisionViewModel_Factory create(
      Provider<SetupHikVisionUseCase> setupUseCaseProvider, Provider<String> ipAddressProvider,
      Provider<String> serialNumberProvider, Provider<HikVisionDevice> deviceProvider) {
    return new SetupHikVisionViewModel_Factory(setupUseCaseProvider, ipAddressProvider, serialNumberProvider, deviceProvider);
  }

  public static SetupHikVisionViewModel newInstance(
      Provider<SetupHikVisionUseCase> setupUseCaseProvider, Provider<String> ipAddressProvider,
      Provider<String> serialNumberProvider, Provider<HikVisionDevice> deviceProvider) {
    // The argument order here, IP address before serial number, must match the view model's
    // constructor.
    return new SetupHikVisionViewModel(setupUseCaseProvider.get(), ipAddressProvider.get(), serialNumberProvider.get(), deviceProvider.get());
  }
}
