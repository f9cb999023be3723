package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.NameOnvifCameraFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects NameOnvifCameraFragment through its AndroidInjector Builder.
 */
public abstract interface AddOnvifCameraModule$NameOnvifCameraFragmentSubComponent extends AndroidInjector<NameOnvifCameraFragment> {
  public abstract class Builder extends AndroidInjector.Builder<NameOnvifCameraFragment> {}
}
