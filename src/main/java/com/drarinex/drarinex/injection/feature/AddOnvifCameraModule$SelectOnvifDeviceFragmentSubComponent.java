package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.SelectOnvifDeviceFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects SelectOnvifDeviceFragment; its Builder seeds the fragment instance.
 */
public abstract interface AddOnvifCameraModule$SelectOnvifDeviceFragmentSubComponent extends AndroidInjector<SelectOnvifDeviceFragment> {
  public abstract class Builder extends AndroidInjector.Builder<SelectOnvifDeviceFragment> {}
}
