/*
 * Sets three dependencies on a SeatsAllocateFragment from the providers handed to its constructor.
 * injectMembers takes one value from each provider and writes it straight into the fragment's
 * fields through the static helpers. The helpers can also be called one at a time. Because they
 * assign fields directly, those fields cannot be private.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.data.repository.AccountRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.domain.DrarinexPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SeatsAllocateFragment_MembersInjector
    implements MembersInjector<SeatsAllocateFragment> {
  private final Provider<DrarinexPreferences> preferences5Provider;
  private final Provider<CameraRepository> cameraRepositoryProvider;
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SeatsAllocateFragment_MembersInjector(Provider<DrarinexPreferences> preferences5Provider,
      Provider<CameraRepository> cameraRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.preferences5Provider = preferences5Provider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public void injectMembers(SeatsAllocateFragment instance) {
    // Each injectMembers call asks every provider for a value again, so whether a fragment shares
    // instances with others depends on how each provider is scoped.
    injectDrarinexPreferences(instance, preferences5Provider.get());
    injectCameraRepository(instance, cameraRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  /**
   * The value is stored as given, with no null check, so a null from a provider leaves the
   * fragment's preferences field null.
   */
  public static void injectDrarinexPreferences(SeatsAllocateFragment instance,
      DrarinexPreferences drarinexPreferences) {
    instance.preferences = drarinexPreferences;
  }

  public static void injectCameraRepository(SeatsAllocateFragment instance,
      CameraRepository cameraRepository) {
    instance.cameraRepository = cameraRepository;
  }

  public static void injectAccountRepository(SeatsAllocateFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
