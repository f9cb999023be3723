package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SignInFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects SignInFragment through its AndroidInjector Builder.
 */
public abstract interface SignInFragmentModule$SignInFragmentSubComponent extends AndroidInjector<SignInFragment> {
  public abstract class Builder extends AndroidInjector.Builder<SignInFragment> {}
}
