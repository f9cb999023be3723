/*
 * Supplies a ScanHikVisionUseCase by resolving an IHikVisionService from its provider and passing
 * it to UseCaseModule.provideScanHikVisionUseCase. get() delegates to the static provideInstance,
 * so code that holds only a provider can build the use case without an instance of this class.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.services.IHikVisionService;
import com.drarinex.domain.usecases.ScanHikVisionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideScanHikVisionUseCaseFactory implements Factory<ScanHikVisionUseCase> {
  private final Provider<IHikVisionService> hikVisionService;

  public UseCaseModule_ProvideScanHikVisionUseCaseFactory(
      Provider<IHikVisionService> hikVisionService) {
    this.hikVisionService = hikVisionService;
  }

  @Override
  public ScanHikVisionUseCase get() {
    return provideInstance(hikVisionService);
  }

  public static UseCaseModule_ProvideScanHikVisionUseCaseFactory create(
      Provider<IHikVisionService> hikVisionService) {
    return new UseCaseModule_ProvideScanHikVisionUseCaseFactory(hikVisionService);
  }

  public static ScanHikVisionUseCase provideInstance(
      Provider<IHikVisionService> hikVisionService) {
    return provideScanHikVisionUseCase(hikVisionService.get());
  }

  public static ScanHikVisionUseCase provideScanHikVisionUseCase(
      IHikVisionService hikVisionService) {
    // If the module returns null, checkNotNull throws NullPointerException with the message below
    // instead of returning null to the caller.
    return Preconditions.checkNotNull(UseCaseModule.provideScanHikVisionUseCase(hikVisionService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
