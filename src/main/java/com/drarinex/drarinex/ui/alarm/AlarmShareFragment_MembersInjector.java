package com.drarinex.drarinex.ui.alarm;

import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmShareFragment_MembersInjector implements MembersInjector<AlarmShareFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<DrarinexViewModelFactory> viewModelFactoryProvider;

  public AlarmShareFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmShareFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexViewModelFactory> viewModelFactoryProvider) {
    return new AlarmShareFragment_MembersInjector(preferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmShareFragment instance) {
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmShareFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmShareFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
