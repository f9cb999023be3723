package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.ChangePasswordFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects ChangePasswordFragment through its AndroidInjector Builder.
 */
public abstract interface ChangePasswordFragmentModule$ChangePasswordFragmentSubComponent extends AndroidInjector<ChangePasswordFragment> {
  public abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {}
}
