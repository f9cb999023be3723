package com.drarinex.drarinex.ui.winhub;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * The field type here is DrarinexViewModelFactory rather than the generic factory type.
 */
public final class WinHubActivationSelectOrgFragment_MembersInjector implements MembersInjector<WinHubActivationSelectOrgFragment> {

  public static void injectViewModelFactory(WinHubActivationSelectOrgFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
