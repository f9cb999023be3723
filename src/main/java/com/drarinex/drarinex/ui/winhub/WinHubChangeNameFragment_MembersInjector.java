package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Sets the field directly, so it must stay visible to this package.
 */
public final class WinHubChangeNameFragment_MembersInjector implements MembersInjector<WinHubChangeNameFragment> {

  public static void injectViewModelFactory(WinHubChangeNameFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
