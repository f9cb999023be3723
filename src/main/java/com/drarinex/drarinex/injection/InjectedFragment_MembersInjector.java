package com.drarinex.drarinex.injection;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * This injector sets preferences to null instead of taking a provider, so an injected fragment
 * ends up with no DrarinexPreferences.
 */
public final class InjectedFragment_MembersInjector implements MembersInjector<InjectedFragment> {

  @Override
  public void injectMembers(InjectedFragment instance) {
    injectPreferences(instance, null);
  }

  /**
   * Assigns the field directly, so preferences must not be private.
   */
  public static void injectPreferences(InjectedFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
