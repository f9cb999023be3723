package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.ChangePasswordFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the change password fragment.
 */
@Module(subcomponents = {
    ChangePasswordFragmentModule.ChangePasswordFragmentSubComponent.class
})
public class ChangePasswordFragmentModule {

  /**
   * Subcomponent that injects ChangePasswordFragment through its AndroidInjector Builder.
   */
  @Subcomponent
  public interface ChangePasswordFragmentSubComponent extends AndroidInjector<ChangePasswordFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {}
  }
}
