package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.ChangePasswordUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory passes a null IAccountRepository and has no create(); the use case gets no
 * repository, and a null return still throws NullPointerException.
 */
public final class UseCaseModule_ProvideChangePasswordUseCaseFactory implements Factory<ChangePasswordUseCase> {

  @Override
  public ChangePasswordUseCase get() {
    return proxyProvideChangePasswordUseCase(null);
  }

  public static ChangePasswordUseCase proxyProvideChangePasswordUseCase(
      IAccountRepository accountRepository) {
    return Preconditions.checkNotNull(UseCaseModule.provideChangePasswordUseCase(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
