package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SignUpFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects SignUpFragment through its AndroidInjector Builder.
 */
public abstract interface SignUpFragmentModule$SignUpFragmentSubComponent extends AndroidInjector<SignUpFragment> {
  public abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {}
}
