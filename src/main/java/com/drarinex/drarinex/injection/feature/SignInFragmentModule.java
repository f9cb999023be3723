package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SignInFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the sign-in fragment.
 */
@Module(subcomponents = {
    SignInFragmentModule.SignInFragmentSubComponent.class
})
public class SignInFragmentModule {

  /**
   * Subcomponent that injects SignInFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface SignInFragmentSubComponent extends AndroidInjector<SignInFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignInFragment> {}
  }
}
