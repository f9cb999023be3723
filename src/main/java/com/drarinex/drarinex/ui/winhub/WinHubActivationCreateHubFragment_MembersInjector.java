package com.drarinex.drarinex.ui.winhub;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Sets the fragment's view model factory field directly, so the field must not be private.
 */
public final class WinHubActivationCreateHubFragment_MembersInjector implements MembersInjector<WinHubActivationCreateHubFragment> {

  public static void injectViewModelFactory(WinHubActivationCreateHubFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
