/*
 * Assigns NvrListAdapter's package-private preferences field from a Dagger provider: create builds
 * the injector, and injectMembers fetches an instance and hands it to injectPreferences.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NvrListAdapter_MembersInjector implements MembersInjector<NvrListAdapter> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  public NvrListAdapter_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<NvrListAdapter> create(
      Provider<DrarinexPreferences> preferencesProvider) {
    return new NvrListAdapter_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(NvrListAdapter instance) {
    // The provider is asked again on every injection.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(NvrListAdapter instance, DrarinexPreferences preferences) {
    // A direct field write, possible only because the field is package-private.
    instance.preferences = preferences;
  }
}
