package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Writes the factory into the fragment field, so that field must stay non-private.
 */
public final class AuthOnvifCameraFragment_MembersInjector implements MembersInjector<AuthOnvifCameraFragment> {
  public static void injectViewModelFactory(AuthOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
