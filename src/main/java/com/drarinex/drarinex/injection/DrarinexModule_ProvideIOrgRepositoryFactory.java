/*
 * Binds IOrgRepository to the module's provideOrgRepository result for a concrete OrgRepository.
 * get() resolves the OrgRepository provider and passes it to the proxy, which calls the module and
 * refuses a null answer.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.repository.OrgRepository;
import com.drarinex.domain.repositories.IOrgRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideIOrgRepositoryFactory implements Factory<IOrgRepository> {
  private final DrarinexModule module;

  private final Provider<OrgRepository> repositoryProvider;

  public DrarinexModule_ProvideIOrgRepositoryFactory(DrarinexModule module,
      Provider<OrgRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static DrarinexModule_ProvideIOrgRepositoryFactory create(DrarinexModule module,
      Provider<OrgRepository> repositoryProvider) {
    return new DrarinexModule_ProvideIOrgRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Unlike the other factories shown, this class has no createInstance. get() resolves the
   * provider and calls the proxy directly, with the same result.
   */
  @Override
  public IOrgRepository get() {
    return proxyProvideOrgRepository(module, repositoryProvider.get());
  }

  public static IOrgRepository proxyProvideOrgRepository(DrarinexModule instance,
      OrgRepository repository) {
    // A null from provideOrgRepository throws a NullPointerException with this message instead of
    // yielding a null repository.
    return Preconditions.checkNotNull(instance.provideOrgRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
