/*
 * Binds ICameraCredRepository by passing a concrete CameraCredRepository through the module's
 * provideCameraCredRepository. get() resolves the concrete repository, forwards it through
 * createInstance and proxyProvideCameraCredRepository, and rejects a null result. No instance is
 * cached between calls.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.repository.CameraCredRepository;
import com.drarinex.domain.repositories.ICameraCredRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideICameraCredRepositoryFactory implements Factory<ICameraCredRepository> {
  private final DrarinexModule module;

  /**
   * Queried once per get(), so whether callers share one CameraCredRepository depends on this
   * provider, not on the factory.
   */
  private final Provider<CameraCredRepository> repositoryProvider;

  public DrarinexModule_ProvideICameraCredRepositoryFactory(
      DrarinexModule module,
      Provider<CameraCredRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DrarinexModule_ProvideICameraCredRepositoryFactory create(
      DrarinexModule module,
      Provider<CameraCredRepository> repositoryProvider) {
    return new DrarinexModule_ProvideICameraCredRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Resolves the repository provider before the module method runs, so a failure inside that
   * provider ends the call before provideCameraCredRepository is reached.
   */
  public static ICameraCredRepository createInstance(
      DrarinexModule module,
      Provider<CameraCredRepository> repositoryProvider) {
    return proxyProvideCameraCredRepository(module, repositoryProvider.get());
  }

  public static ICameraCredRepository proxyProvideCameraCredRepository(
      DrarinexModule instance,
      CameraCredRepository repository) {
    // A null from the module raises a NullPointerException with this message and never reaches the
    // graph as a value.
    return Preconditions.checkNotNull(instance.provideCameraCredRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ICameraCredRepository get() {
    return createInstance(module, repositoryProvider);
  }
}
