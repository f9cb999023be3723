package com.drarinex.drarinex.ui.camera.add.dahua;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Sets only the view model factory and touches no other field.
 */
public final class DahuaScanDialogFragment_MembersInjector implements MembersInjector<DahuaScanDialogFragment> {
  public static void injectViewModelFactory(DahuaScanDialogFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
