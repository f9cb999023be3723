/*
 * Injects an AlarmAddLocationFragment. The preferences go through the setter in
 * InjectedFragment_MembersInjector, and viewModelFactory is assigned by this class. Both providers
 * are read again on every injectMembers call.
 */
package com.drarinex.drarinex.ui.alarm;

import androidx.lifecycle.ViewModelProvider;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmAddLocationFragment_MembersInjector implements MembersInjector<AlarmAddLocationFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * The factory it yields is what the fragment later uses to obtain its view models.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlarmAddLocationFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlarmAddLocationFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlarmAddLocationFragment_MembersInjector(preferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlarmAddLocationFragment instance) {
    // Preferences are injected before viewModelFactory. A throwing preferences provider leaves
    // viewModelFactory unset.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field path in the annotation must stay equal to the real field name if that field is
   * renamed.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmAddLocationFragment.viewModelFactory")
  public static void injectViewModelFactory(AlarmAddLocationFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
