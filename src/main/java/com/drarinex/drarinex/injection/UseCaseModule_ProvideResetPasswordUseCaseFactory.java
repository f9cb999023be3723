/*
 * Supplies a ResetPasswordUseCase that UseCaseModule builds from an account repository obtained
 * through a single provider. get() calls provideInstance, which resolves the provider.
 * provideInstance then calls provideResetPasswordUseCase, which throws NullPointerException if the
 * module returns null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.ResetPasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideResetPasswordUseCaseFactory
    implements Factory<ResetPasswordUseCase> {
  private final Provider<IAccountRepository> accountRepository;

  public UseCaseModule_ProvideResetPasswordUseCaseFactory(
      Provider<IAccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public ResetPasswordUseCase get() {
    return provideInstance(accountRepository);
  }

  public static UseCaseModule_ProvideResetPasswordUseCaseFactory create(
      Provider<IAccountRepository> accountRepository) {
    return new UseCaseModule_ProvideResetPasswordUseCaseFactory(accountRepository);
  }

  public static ResetPasswordUseCase provideInstance(
      Provider<IAccountRepository> accountRepository) {
    // The repository is resolved on every call, so a provider that returns a new object gives each
    // use case its own repository.
    return provideResetPasswordUseCase(accountRepository.get());
  }

  public static ResetPasswordUseCase provideResetPasswordUseCase(
      IAccountRepository accountRepository) {
    return Preconditions.checkNotNull(UseCaseModule.provideResetPasswordUseCase(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
