/*
 * Builds a SetupHikVisionUseCase from three dependencies, each reached through its own provider:
 * the HikVision service, the camera credential repository and the camera repository. get() hands
 * the stored providers to provideInstance, which resolves all three and calls
 * provideSetupHikVisionUseCase. That method runs UseCaseModule.provideSetupHikVisionUseCase and
 * throws NullPointerException on a null result. The constructor, create and both static methods
 * all take the parameters in the same order: service, credentials, cameras. Because the three
 * types differ, a swapped argument fails to compile.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.ICameraCredRepository;
import com.drarinex.domain.repositories.ICameraRepository;
import com.drarinex.domain.services.IHikVisionService;
import com.drarinex.domain.usecases.SetupHikVisionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSetupHikVisionUseCaseFactory
    implements Factory<SetupHikVisionUseCase> {
  private final Provider<IHikVisionService> hikVisionService;

  private final Provider<ICameraCredRepository> cameraCredRepository;

  private final Provider<ICameraRepository> cameraRepository;

  public UseCaseModule_ProvideSetupHikVisionUseCaseFactory(
      Provider<IHikVisionService> hikVisionService,
      Provider<ICameraCredRepository> cameraCredRepository,
      Provider<ICameraRepository> cameraRepository) {
    this.hikVisionService = hikVisionService;
    this.cameraCredRepository = cameraCredRepository;
    this.cameraRepository = cameraRepository;
  }

  @Override
  public SetupHikVisionUseCase get() {
    return provideInstance(hikVisionService, cameraCredRepository, cameraRepository);
  }

  public static UseCaseModule_ProvideSetupHikVisionUseCaseFactory create(
      Provider<IHikVisionService> hikVisionService,
      Provider<ICameraCredRepository> cameraCredRepository,
      Provider<ICameraRepository> cameraRepository) {
    return new UseCaseModule_ProvideSetupHikVisionUseCaseFactory(hikVisionService, cameraCredRepository, cameraRepository);
  }

  public static SetupHikVisionUseCase provideInstance(
      Provider<IHikVisionService> hikVisionService,
      Provider<ICameraCredRepository> cameraCredRepository,
      Provider<ICameraRepository> cameraRepository) {
    // Providers are resolved in argument order: the service first, then the credential repository,
    // then the camera repository. If one provider throws, the later ones are never called.
    return provideSetupHikVisionUseCase(hikVisionService.get(), cameraCredRepository.get(), cameraRepository.get());
  }

  public static SetupHikVisionUseCase provideSetupHikVisionUseCase(
      IHikVisionService hikVisionService, ICameraCredRepository cameraCredRepository,
      ICameraRepository cameraRepository) {
    return Preconditions.checkNotNull(UseCaseModule.provideSetupHikVisionUseCase(hikVisionService, cameraCredRepository, cameraRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
