/*
 * Supplies OverdueActivity's accountRepository from a Provider. Each injectMembers call takes one
 * instance from the provider and passes it to the static injectAccountRepository, which writes the
 * package-visible field directly.
 */
package com.drarinex.drarinex.activities;

import com.drarinex.data.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverdueActivity_MembersInjector implements MembersInjector<OverdueActivity> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public OverdueActivity_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public void injectMembers(OverdueActivity instance) {
    // Gets a fresh provider value on each call; the repository is not cached here.
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(OverdueActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
