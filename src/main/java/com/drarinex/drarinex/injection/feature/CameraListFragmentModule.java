package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.main.CameraListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the camera list fragment.
 */
@Module(subcomponents = {
    CameraListFragmentModule.FeatureSubComponent.class
})
public class CameraListFragmentModule {

  /**
   * Subcomponent that injects CameraListFragment via its Builder.
   */
  @Subcomponent
  public interface FeatureSubComponent extends AndroidInjector<CameraListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CameraListFragment> {}
  }
}
