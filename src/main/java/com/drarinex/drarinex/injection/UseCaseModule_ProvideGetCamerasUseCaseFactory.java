/*
 * Builds a GetCamerasUseCase for injection by taking a camera repository and a camera credential
 * repository from two providers and passing both to UseCaseModule.provideGetCamerasUseCase. get()
 * passes the stored providers to provideInstance. That method resolves them and calls
 * provideGetCamerasUseCase, which rejects a null result. The class keeps only the two providers
 * and never stores a built use case, so each get() resolves them and calls the module again.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.ICameraCredRepository;
import com.drarinex.domain.repositories.ICameraRepository;
import com.drarinex.domain.usecases.GetCamerasUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetCamerasUseCaseFactory implements Factory<GetCamerasUseCase> {
  private final Provider<ICameraRepository> cameraRepository;

  private final Provider<ICameraCredRepository> cameraCredRepository;

  public UseCaseModule_ProvideGetCamerasUseCaseFactory(
      Provider<ICameraRepository> cameraRepository,
      Provider<ICameraCredRepository> cameraCredRepository) {
    this.cameraRepository = cameraRepository;
    this.cameraCredRepository = cameraCredRepository;
  }

  @Override
  public GetCamerasUseCase get() {
    return provideInstance(cameraRepository, cameraCredRepository);
  }

  public static UseCaseModule_ProvideGetCamerasUseCaseFactory create(
      Provider<ICameraRepository> cameraRepository,
      Provider<ICameraCredRepository> cameraCredRepository) {
    return new UseCaseModule_ProvideGetCamerasUseCaseFactory(cameraRepository, cameraCredRepository);
  }

  public static GetCamerasUseCase provideInstance(Provider<ICameraRepository> cameraRepository,
      Provider<ICameraCredRepository> cameraCredRepository) {
    // Java evaluates arguments left to right, so the camera repository provider is called before
    // the credential repository provider.
    return provideGetCamerasUseCase(cameraRepository.get(), cameraCredRepository.get());
  }

  public static GetCamerasUseCase provideGetCamerasUseCase(ICameraRepository cameraRepository,
      ICameraCredRepository cameraCredRepository) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so null never reaches the caller.
    return Preconditions.checkNotNull(UseCaseModule.provideGetCamerasUseCase(cameraRepository, cameraCredRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
