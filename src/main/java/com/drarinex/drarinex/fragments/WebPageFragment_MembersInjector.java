/*
 * Sets the preferences field of a WebPageFragment from a provider. injectMembers fetches one value
 * per call and assigns it through the static helper.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.domain.DrarinexPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WebPageFragment_MembersInjector implements MembersInjector<WebPageFragment> {
  private final Provider<DrarinexPreferences> preferencesProvider;

  public WebPageFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(WebPageFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, so the fragment gets whatever the provider
   * returned.
   */
  public static void injectPreferences(WebPageFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
