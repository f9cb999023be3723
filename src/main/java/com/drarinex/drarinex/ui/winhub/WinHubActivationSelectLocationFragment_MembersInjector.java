package com.drarinex.drarinex.ui.winhub;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class WinHubActivationSelectLocationFragment_MembersInjector implements MembersInjector<WinHubActivationSelectLocationFragment> {

  public static void injectViewModelFactory(WinHubActivationSelectLocationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
