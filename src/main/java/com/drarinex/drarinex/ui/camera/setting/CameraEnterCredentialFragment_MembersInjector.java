package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Assigns the view model factory field directly, so that field must stay non-private.
 */
public final class CameraEnterCredentialFragment_MembersInjector implements MembersInjector<CameraEnterCredentialFragment> {
  public static void injectViewModelFactory(CameraEnterCredentialFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
