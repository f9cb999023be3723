package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Sets the fragment's factory field directly; the field name and its visibility must stay as they
 * are.
 */
public final class NameOnvifCameraFragment_MembersInjector implements MembersInjector<NameOnvifCameraFragment> {
  public static void injectViewModelFactory(NameOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
