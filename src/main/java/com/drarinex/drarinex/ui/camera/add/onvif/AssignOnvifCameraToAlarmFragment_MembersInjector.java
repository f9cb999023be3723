package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;

import dagger.MembersInjector;

/**
 * Copies the given factory reference into the fragment's field and does nothing else.
 */
public final class AssignOnvifCameraToAlarmFragment_MembersInjector implements MembersInjector<AssignOnvifCameraToAlarmFragment> {
  public static void injectViewModelFactory(AssignOnvifCameraToAlarmFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
