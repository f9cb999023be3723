package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

public final class PrepareEthernetFragment_MembersInjector implements MembersInjector<PrepareEthernetFragment> {
  /**
   * Writes the field directly, so it must stay visible within this package.
   */
  public static void injectViewModelFactory(PrepareEthernetFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
