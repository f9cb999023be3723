/*
 * Builds a LoginUseCase by resolving an account repository and the AppSettings from their
 * providers and passing both to UseCaseModule.provideLoginUseCase. get() forwards the stored
 * providers to provideInstance, which resolves them. provideLoginUseCase then rejects a null
 * result. No result is stored, so each get() resolves both providers afresh.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.AppSettings;
import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.LoginUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideLoginUseCaseFactory implements Factory<LoginUseCase> {
  private final Provider<IAccountRepository> accountRepository;

  private final Provider<AppSettings> appSettings;

  public UseCaseModule_ProvideLoginUseCaseFactory(Provider<IAccountRepository> accountRepository,
      Provider<AppSettings> appSettings) {
    this.accountRepository = accountRepository;
    this.appSettings = appSettings;
  }

  @Override
  public LoginUseCase get() {
    return provideInstance(accountRepository, appSettings);
  }

  public static UseCaseModule_ProvideLoginUseCaseFactory create(
      Provider<IAccountRepository> accountRepository, Provider<AppSettings> appSettings) {
    // Like the public constructor, create only stores the providers, and nothing is resolved until
    // get() is called.
    return new UseCaseModule_ProvideLoginUseCaseFactory(accountRepository, appSettings);
  }

  public static LoginUseCase provideInstance(Provider<IAccountRepository> accountRepository,
      Provider<AppSettings> appSettings) {
    return provideLoginUseCase(accountRepository.get(), appSettings.get());
  }

  public static LoginUseCase provideLoginUseCase(IAccountRepository accountRepository,
      AppSettings appSettings) {
    // A null from the module becomes a NullPointerException that carries this message.
    return Preconditions.checkNotNull(UseCaseModule.provideLoginUseCase(accountRepository, appSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
