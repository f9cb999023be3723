/*
 * Injects an AlarmAddNameFragment with preferences and a view model factory. The preferences
 * setter lives in InjectedFragment_MembersInjector, the factory setter here. Both providers are
 * queried anew on every injectMembers call.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAddNameFragment_MembersInjector implements MembersInjector<AlarmAddNameFragment> {
  /**
   * Its value goes to the shared preferences setter, not to a field named in this class.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlarmAddNameFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmAddNameFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlarmAddNameFragment_MembersInjector(preferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmAddNameFragment instance) {
    // Order matters only on failure: a throwing preferences provider leaves viewModelFactory
    // unassigned.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the field this setter writes, so it has to follow any rename of
   * viewModelFactory.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmAddNameFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmAddNameFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
