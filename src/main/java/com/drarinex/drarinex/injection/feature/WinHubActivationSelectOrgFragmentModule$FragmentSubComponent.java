package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.winhub.WinHubActivationSelectOrgFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects a WinHubActivationSelectOrgFragment.
 */
public abstract interface WinHubActivationSelectOrgFragmentModule$FragmentSubComponent
  extends AndroidInjector<WinHubActivationSelectOrgFragment>
{
  public static abstract class Builder
    extends AndroidInjector.Builder<WinHubActivationSelectOrgFragment>
  {}
}
