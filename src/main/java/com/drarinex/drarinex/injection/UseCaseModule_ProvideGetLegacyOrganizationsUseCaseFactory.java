/*
 * Offers a static entry point that gets a GetLegacyOrganizationsUseCase from UseCaseModule for a
 * given organization repository, and throws NullPointerException if the module returns null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.domain.repositories.IOrgRepository;
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideGetLegacyOrganizationsUseCaseFactory
    implements Factory<GetLegacyOrganizationsUseCase> {
  @Override
  public GetLegacyOrganizationsUseCase get() {
    throw new UnsupportedOperationException();
  }

  /**
   * The caller passes the repository directly, and nothing is looked up from a provider here.
   */
  public static GetLegacyOrganizationsUseCase provideGetLegacyOrganizationsUseCase(
      IOrgRepository orgRepository) {
    return Preconditions.checkNotNull(UseCaseModule.provideGetLegacyOrganizationsUseCase(orgRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
