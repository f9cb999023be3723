/*
 * Supplies SeatAllocateAdapter's preferences field from a Provider. injectMembers fetches a value
 * from the provider on each call and hands it to the static injectPreferences, which writes the
 * field directly; this works because the field is package-private and in the same package.
 */
package com.drarinex.drarinex.adapter;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeatAllocateAdapter_MembersInjector implements MembersInjector<SeatAllocateAdapter> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  public SeatAllocateAdapter_MembersInjector(
      Provider<DrarinexPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SeatAllocateAdapter> create(
      Provider<DrarinexPreferences> preferencesProvider) {
    return new SeatAllocateAdapter_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SeatAllocateAdapter instance) {
    // A fresh get per call means each injected adapter receives whatever the provider returns at
    // that moment.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(SeatAllocateAdapter instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
