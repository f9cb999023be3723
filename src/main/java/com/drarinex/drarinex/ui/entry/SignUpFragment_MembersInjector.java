/*
 * Gives the sign-up fragment its view model factory. injectMembers takes one factory from the
 * provider at injection time, and the static setter assigns the fragment's viewModelFactory field
 * directly, so that field must be non-private within this package. The setter can also be called
 * on its own.
 */
package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SignUpFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SignUpFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SignUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
