package com.drarinex.drarinex.adapter;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Only preferences are injected; this adapter takes its context from the constructor.
 */
public final class NvrListAdapter_MembersInjector implements MembersInjector<NvrListAdapter> {
  public static void injectPreferences(NvrListAdapter instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }
}
