package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.onvif.TestOnvifCameraFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects TestOnvifCameraFragment through its AndroidInjector Builder.
 */
public abstract interface AddOnvifCameraModule$TestOnvifCameraFragmentSubComponent extends AndroidInjector<TestOnvifCameraFragment> {
  public abstract class Builder extends AndroidInjector.Builder<TestOnvifCameraFragment> {}
}
