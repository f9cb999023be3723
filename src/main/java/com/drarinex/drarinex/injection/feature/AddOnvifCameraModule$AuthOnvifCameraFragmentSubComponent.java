package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.AuthOnvifCameraFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects AuthOnvifCameraFragment through its AndroidInjector Builder.
 */
public abstract interface AddOnvifCameraModule$AuthOnvifCameraFragmentSubComponent extends AndroidInjector<AuthOnvifCameraFragment> {
  public abstract class Builder extends AndroidInjector.Builder<AuthOnvifCameraFragment> {}
}
