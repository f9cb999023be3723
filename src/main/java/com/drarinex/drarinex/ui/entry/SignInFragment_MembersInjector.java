package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Provides the factory the fragment uses to obtain its ViewModel.
 */
public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  public static void injectViewModelFactory(SignInFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
