package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Installs the subcomponent that injects the organisation selection fragment of the hub
 * activation.
 */
@Module(subcomponents = {
    WinHubActivationSelectOrgFragmentModule.FragmentSubComponent.class
})
public class WinHubActivationSelectOrgFragmentModule {

  /**
   * Subcomponent that injects a WinHubActivationSelectOrgFragment.
   */
  @Subcomponent
  public interface FragmentSubComponent extends AndroidInjector<WinHubActivationSelectOrgFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WinHubActivationSelectOrgFragment> {}
  }
}
