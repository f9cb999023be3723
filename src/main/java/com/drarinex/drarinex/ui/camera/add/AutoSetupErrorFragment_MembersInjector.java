/*
 * Gives an AutoSetupErrorFragment its DrarinexPreferences. injectMembers takes a value from the
 * provider each time it runs and assigns it through injectPreferences, which writes the fragment's
 * preferences field directly.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoSetupErrorFragment_MembersInjector implements MembersInjector<AutoSetupErrorFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  public AutoSetupErrorFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(AutoSetupErrorFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(AutoSetupErrorFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
