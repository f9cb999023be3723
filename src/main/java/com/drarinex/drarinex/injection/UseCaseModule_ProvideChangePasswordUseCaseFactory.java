/*
 * Supplies a ChangePasswordUseCase from the static UseCaseModule.provideChangePasswordUseCase, so
 * no module instance is held. get() resolves the account repository and hands it straight to the
 * proxy.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.ChangePasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This factory takes the IAccountRepository from its provider on each get() and has no create();
 * a null return still throws NullPointerException.
 */
public final class UseCaseModule_ProvideChangePasswordUseCaseFactory implements Factory<ChangePasswordUseCase> {
  /**
   * Only dependency; it is dereferenced inside get() and never during construction.
   */
  private final Provider<IAccountRepository> accountRepositoryProvider;

  public UseCaseModule_ProvideChangePasswordUseCaseFactory(
      Provider<IAccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // Each call builds a new use case from a freshly resolved repository.
    return proxyProvideChangePasswordUseCase(accountRepositoryProvider.get());
  }

  public static ChangePasswordUseCase proxyProvideChangePasswordUseCase(
      IAccountRepository accountRepository) {
    // The module method is static, so the proxy calls it on the class and needs no module
    // argument.
    return Preconditions.checkNotNull(UseCaseModule.provideChangePasswordUseCase(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
