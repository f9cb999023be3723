/*
 * Binds IAccountRepository to whatever the module's provideAccountRepository returns when given a
 * concrete AccountRepository. get() resolves the AccountRepository provider, hands the instance to
 * the module through createInstance and the proxy, and checks the outcome for null, keeping
 * nothing between calls.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.repositories.IAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideIAccountRepositoryFactory implements Factory<IAccountRepository> {
  private final DrarinexModule module;

  /**
   * Supplies the concrete repository and is resolved on every get(), so any reuse of one instance
   * depends on how this provider is scoped.
   */
  private final Provider<AccountRepository> repositoryProvider;

  public DrarinexModule_ProvideIAccountRepositoryFactory(DrarinexModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DrarinexModule_ProvideIAccountRepositoryFactory create(DrarinexModule module,
      Provider<AccountRepository> repositoryProvider) {
    return new DrarinexModule_ProvideIAccountRepositoryFactory(module, repositoryProvider);
  }

  public static IAccountRepository createInstance(DrarinexModule module,
      Provider<AccountRepository> repositoryProvider) {
    return proxyProvideAccountRepository(module, repositoryProvider.get());
  }

  public static IAccountRepository proxyProvideAccountRepository(DrarinexModule instance,
      AccountRepository repository) {
    // Whatever the module returns becomes the binding, and a null answer throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccountRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IAccountRepository get() {
    return createInstance(module, repositoryProvider);
  }
}
