package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects SelectHikVisionFragment through its AndroidInjector Builder.
 */
public abstract interface SelectHikVisionFragmentModule$FeatureSubComponent extends AndroidInjector<SelectHikVisionFragment> {
  public abstract class Builder extends AndroidInjector.Builder<SelectHikVisionFragment> {}
}
