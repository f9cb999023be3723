package com.drarinex.drarinex.ui.splash;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {

  /**
   * Sets the view model factory field directly, so the field must not be private.
   */
  public static void injectViewModelFactory(SplashActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
