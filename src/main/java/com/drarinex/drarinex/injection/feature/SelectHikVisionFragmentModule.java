package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.add.hikvision.SelectHikVisionFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the HikVision selection fragment.
 */
@Module(subcomponents = {
    SelectHikVisionFragmentModule.FeatureSubComponent.class
})
public class SelectHikVisionFragmentModule {

  /**
   * Subcomponent that injects SelectHikVisionFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface FeatureSubComponent extends AndroidInjector<SelectHikVisionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectHikVisionFragment> {}
  }
}
