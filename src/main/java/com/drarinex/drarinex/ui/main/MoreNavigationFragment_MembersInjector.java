/*
 * Fills three package-visible fields of a MoreNavigationFragment from providers stored at
 * construction: an Otto event bus, the view model factory and the remote config. injectMembers
 * resolves each provider once, bus first, and hands the value to the matching static setter, which
 * only assigns.
 */
package com.drarinex.drarinex.ui.main;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.RemoteConfig;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreNavigationFragment_MembersInjector implements MembersInjector<MoreNavigationFragment> {
  @Override
  public void injectMembers(MoreNavigationFragment instance) {
    // Resolution order is bus, view model factory, remote config; a provider that throws leaves
    // the later fields unset.
    injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectBus(MoreNavigationFragment instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * The factory is typed as DrarinexViewModelFactory, so a plain ViewModelProvider.Factory cannot
   * be passed here.
   */
  public static void injectViewModelFactory(MoreNavigationFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRemoteConfig(MoreNavigationFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  private final Provider<Bus> busProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public MoreNavigationFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }
}
