/*
 * Supplies a GetAccountUseCase from the static UseCaseModule.provideGetAccountUseCase, built from
 * an IAccountRepository. get() calls the static provide method, which resolves the repository, and
 * that method passes it to the proxy, which makes the module call.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.GetAccountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetAccountUseCaseFactory implements Factory<GetAccountUseCase> {
  /**
   * Repository source, dereferenced only inside provideGetAccountUseCase.
   */
  private final Provider<IAccountRepository> accountRepositoryProvider;

  public UseCaseModule_ProvideGetAccountUseCaseFactory(
      Provider<IAccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public GetAccountUseCase get() {
    // Returns a new use case on each call; the factory keeps no instance.
    return provideGetAccountUseCase(accountRepositoryProvider);
  }

  public static UseCaseModule_ProvideGetAccountUseCaseFactory create(
      Provider<IAccountRepository> accountRepositoryProvider) {
    return new UseCaseModule_ProvideGetAccountUseCaseFactory(accountRepositoryProvider);
  }

  public static GetAccountUseCase provideGetAccountUseCase(
      Provider<IAccountRepository> accountRepositoryProvider) {
    return proxyProvideGetAccountUseCase(accountRepositoryProvider.get());
  }

  public static GetAccountUseCase proxyProvideGetAccountUseCase(
      IAccountRepository accountRepository) {
    // A null use case from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(UseCaseModule.provideGetAccountUseCase(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
