package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Assigns the factory straight into the activity field, which must keep this name and visibility.
 */
public final class AddOnvifCameraActivity_MembersInjector implements MembersInjector<AddOnvifCameraActivity> {
  public static void injectViewModelFactory(AddOnvifCameraActivity instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
