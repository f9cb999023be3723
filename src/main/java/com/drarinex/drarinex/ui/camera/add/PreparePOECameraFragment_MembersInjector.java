package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

public final class PreparePOECameraFragment_MembersInjector implements MembersInjector<PreparePOECameraFragment> {
  /**
   * Writes the field directly, so viewModelFactory must stay visible within this package.
   */
  public static void injectViewModelFactory(PreparePOECameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
