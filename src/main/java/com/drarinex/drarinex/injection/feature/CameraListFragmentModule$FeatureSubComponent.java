package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.main.CameraListFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects CameraListFragment via its Builder.
 */
public abstract interface CameraListFragmentModule$FeatureSubComponent extends AndroidInjector<CameraListFragment> {
  public abstract class Builder extends AndroidInjector.Builder<CameraListFragment> {}
}
