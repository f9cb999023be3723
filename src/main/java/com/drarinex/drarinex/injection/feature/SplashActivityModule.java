package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SplashActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the splash activity.
 */
@Module(subcomponents = {
    SplashActivityModule.SplashActivitySubComponent.class
})
public class SplashActivityModule {

  /**
   * Subcomponent that injects a SplashActivity; its Builder is what the activity injector binding
   * supplies.
   */
  @Subcomponent
  public interface SplashActivitySubComponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
