package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.AssignOnvifCameraToAlarmFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects AssignOnvifCameraToAlarmFragment; its Builder takes the fragment
 * instance.
 */
public abstract interface AddOnvifCameraModule$AssignOnvifCameraToAlarmFragmentSubComponent extends AndroidInjector<AssignOnvifCameraToAlarmFragment> {
  public abstract class Builder extends AndroidInjector.Builder<AssignOnvifCameraToAlarmFragment> {}
}
