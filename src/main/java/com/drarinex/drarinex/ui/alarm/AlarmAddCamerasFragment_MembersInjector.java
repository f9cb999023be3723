/*
 * Injects an AlarmAddCamerasFragment in two steps. The preferences are set through
 * InjectedFragment_MembersInjector, the same setter other injected fragments use for that field.
 * The fragment's own viewModelFactory is then set by this class.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAddCamerasFragment_MembersInjector implements MembersInjector<AlarmAddCamerasFragment> {
  /**
   * Read in injectMembers and passed to the shared preferences setter, not to a setter in this
   * class.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlarmAddCamerasFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmAddCamerasFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlarmAddCamerasFragment_MembersInjector(preferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmAddCamerasFragment instance) {
    // The preferences field is set first, then viewModelFactory. If the preferences provider
    // throws, viewModelFactory stays unset.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes, so renaming that field requires
   * changing this string too.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmAddCamerasFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmAddCamerasFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
