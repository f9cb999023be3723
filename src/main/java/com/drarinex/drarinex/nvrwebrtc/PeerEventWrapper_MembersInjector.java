/*
 * Assigns PeerEventWrapper's preferences field: injectMembers takes one instance from the Provider
 * on every call and passes it to the static injectPreferences, which can also be called directly
 * with an instance.
 */
package com.drarinex.drarinex.nvrwebrtc;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeerEventWrapper_MembersInjector implements MembersInjector<PeerEventWrapper> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  public PeerEventWrapper_MembersInjector(Provider<DrarinexPreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(PeerEventWrapper instance) {
      injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(PeerEventWrapper instance, DrarinexPreferences preferences) {
      instance.preferences = preferences;
  }
}
