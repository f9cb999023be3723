/*
 * Binds ICameraRepository by passing a concrete CameraRepository to the module's
 * provideCameraRepository. The route is get(), then createInstance, which resolves the provider,
 * then the proxy, which calls the module and checks its result for null. The factory holds only
 * the module and one provider.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.repositories.ICameraRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideICameraRepositoryFactory implements Factory<ICameraRepository> {
  private final DrarinexModule module;

  /**
   * Resolved again on each get(), so how this provider is scoped decides whether one
   * CameraRepository is shared.
   */
  private final Provider<CameraRepository> repositoryProvider;

  public DrarinexModule_ProvideICameraRepositoryFactory(DrarinexModule module,
      Provider<CameraRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DrarinexModule_ProvideICameraRepositoryFactory create(DrarinexModule module,
      Provider<CameraRepository> repositoryProvider) {
    return new DrarinexModule_ProvideICameraRepositoryFactory(module, repositoryProvider);
  }

  public static ICameraRepository createInstance(DrarinexModule module,
      Provider<CameraRepository> repositoryProvider) {
    // The provider is called here and not in the constructor, so building the factory never
    // creates a repository.
    return proxyProvideCameraRepository(module, repositoryProvider.get());
  }

  public static ICameraRepository proxyProvideCameraRepository(DrarinexModule instance,
      CameraRepository repository) {
    // The module's return value is the binding, and null from it becomes a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideCameraRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ICameraRepository get() {
    return createInstance(module, repositoryProvider);
  }
}
