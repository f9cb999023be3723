package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SplashFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the splash fragment.
 */
@Module(subcomponents = {
    SplashFragmentModule.SplashFragmentSubComponent.class
})
public class SplashFragmentModule {

  /**
   * Subcomponent that injects a SplashFragment, built through the AndroidInjector builder.
   */
  @Subcomponent
  public interface SplashFragmentSubComponent extends AndroidInjector<SplashFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashFragment> {}
  }
}
