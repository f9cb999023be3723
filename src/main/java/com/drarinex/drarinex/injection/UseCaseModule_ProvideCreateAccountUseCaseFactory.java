/*
 * Supplies a CreateUseCase built by the static UseCaseModule.provideCreateUseCase from an
 * IAccountRepository and AppSettings. The factory and its methods carry the name
 * CreateAccountUseCase, while the returned type and the module method are named CreateUseCase. No
 * module instance is held, since the module method is static.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.AppSettings;
import com.drarinex.domain.repositories.IAccountRepository;
import com.drarinex.domain.usecases.CreateUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideCreateAccountUseCaseFactory implements Factory<CreateUseCase> {
  /**
   * Account repository source, resolved first on each get().
   */
  private final Provider<IAccountRepository> accountRepositoryProvider;

  /**
   * Settings source, resolved after the repository on each get().
   */
  private final Provider<AppSettings> settingsProvider;

  public UseCaseModule_ProvideCreateAccountUseCaseFactory(
      Provider<IAccountRepository> accountRepositoryProvider,
      Provider<AppSettings> settingsProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CreateUseCase get() {
    // Each call resolves both providers and builds a new use case.
    return provideCreateAccountUseCase(accountRepositoryProvider, settingsProvider);
  }

  public static UseCaseModule_ProvideCreateAccountUseCaseFactory create(
      Provider<IAccountRepository> accountRepositoryProvider,
      Provider<AppSettings> settingsProvider) {
    return new UseCaseModule_ProvideCreateAccountUseCaseFactory(accountRepositoryProvider, settingsProvider);
  }

  public static CreateUseCase provideCreateAccountUseCase(
      Provider<IAccountRepository> accountRepositoryProvider,
      Provider<AppSettings> settingsProvider) {
    // Arguments are evaluated left to right, so the repository provider runs before the settings
    // provider; if the first throws, settings are never fetched.
    return proxyProvideCreateAccountUseCase(accountRepositoryProvider.get(), settingsProvider.get());
  }

  public static CreateUseCase proxyProvideCreateAccountUseCase(
      IAccountRepository accountRepository, AppSettings settings) {
    // checkNotNull turns a null use case into a NullPointerException with this message.
    return Preconditions.checkNotNull(UseCaseModule.provideCreateUseCase(accountRepository, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
