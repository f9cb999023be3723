package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Provides the factory SignUpFragment uses to create its ViewModel.
 */
public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  public static void injectViewModelFactory(SignUpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
