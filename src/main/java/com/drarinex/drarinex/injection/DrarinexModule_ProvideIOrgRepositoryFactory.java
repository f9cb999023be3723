package com.drarinex.drarinex.injection;

import com.drarinex.data.repository.OrgRepository;
import com.drarinex.domain.repositories.IOrgRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideIOrgRepositoryFactory implements Factory<IOrgRepository> {
  /**
   * Static bridge to provideOrgRepository. A null result throws NullPointerException rather than
   * being returned.
   */
  public static IOrgRepository proxyProvideOrgRepository(DrarinexModule instance,
      OrgRepository repository) {
    return Preconditions.checkNotNull(instance.provideOrgRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
