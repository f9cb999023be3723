package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

public final class SetupEthernetFragment_MembersInjector implements MembersInjector<SetupEthernetFragment> {
  /**
   * Writes the field directly, so viewModelFactory must stay visible within this package.
   */
  public static void injectViewModelFactory(SetupEthernetFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
