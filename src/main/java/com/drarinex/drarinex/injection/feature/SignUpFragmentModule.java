package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SignUpFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the sign-up fragment.
 */
@Module(subcomponents = {
    SignUpFragmentModule.SignUpFragmentSubComponent.class
})
public class SignUpFragmentModule {

  /**
   * Subcomponent that injects SignUpFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface SignUpFragmentSubComponent extends AndroidInjector<SignUpFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {}
  }
}
