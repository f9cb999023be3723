/*
 * Gives the sign-in fragment its view model factory. injectMembers takes one factory from the
 * provider at injection time, and the static setter assigns the fragment's viewModelFactory field
 * directly, so that field must be non-private within this package. The setter can also be called
 * on its own.
 */
package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SignInFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignInFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SignInFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
