package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.entry.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects a SplashActivity; its Builder is what the activity injector binding
 * supplies.
 */
public interface SplashActivityModule$SplashActivitySubComponent extends AndroidInjector<SplashActivity>{
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        
    }
}
