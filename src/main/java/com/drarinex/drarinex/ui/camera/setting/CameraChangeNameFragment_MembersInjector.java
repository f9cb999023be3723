package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Assigns the view model factory field directly, so that field must stay non-private.
 */
public final class CameraChangeNameFragment_MembersInjector implements MembersInjector<CameraChangeNameFragment> {
  public static void injectViewModelFactory(CameraChangeNameFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
