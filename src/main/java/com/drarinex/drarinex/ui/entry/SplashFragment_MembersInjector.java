package com.drarinex.drarinex.ui.entry;

import androidx.lifecycle.ViewModelProvider;

import com.drarinex.domain.AppSettings;

import dagger.MembersInjector;

/**
 * Field injectors for the splash fragment, and both target fields must be non-private.
 */
public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  public static void injectViewModelFactory(SplashFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSettings(SplashFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
