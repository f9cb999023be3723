package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SplashFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects a SplashFragment, built through the AndroidInjector builder.
 */
public interface SplashFragmentModule$SplashFragmentSubComponent extends AndroidInjector<SplashFragment> {
    abstract class Builder extends AndroidInjector.Builder<SplashFragment> {}
}
