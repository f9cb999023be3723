/*
 * Supplies a CheckOwnHikVisionUseCase from the static
 * UseCaseModule.provideCheckOwnHikVisionUseCase, built from an ICameraRepository. get() goes
 * through the static provide method, which resolves the repository, and then through the proxy,
 * which calls the module and rejects null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.ICameraRepository;
import com.drarinex.domain.usecases.CheckOwnHikVisionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory implements Factory<CheckOwnHikVisionUseCase> {
  /**
   * Camera repository source, queried once per get().
   */
  private final Provider<ICameraRepository> repositoryProvider;

  public UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory(
      Provider<ICameraRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckOwnHikVisionUseCase get() {
    // Builds a new use case on each call; nothing is stored between calls.
    return provideCheckOwnHikVisionUseCase(repositoryProvider);
  }

  public static UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory create(
      Provider<ICameraRepository> repositoryProvider) {
    return new UseCaseModule_ProvideCheckOwnHikVisionUseCaseFactory(repositoryProvider);
  }

  public static CheckOwnHikVisionUseCase provideCheckOwnHikVisionUseCase(
      Provider<ICameraRepository> repositoryProvider) {
    return proxyProvideCheckOwnHikVisionUseCase(repositoryProvider.get());
  }

  public static CheckOwnHikVisionUseCase proxyProvideCheckOwnHikVisionUseCase(
      ICameraRepository repository) {
    // A null from the static module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(UseCaseModule.provideCheckOwnHikVisionUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
