package com.drarinex.drarinex.adapter;

import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

public final class SeatAllocateAdapter_MembersInjector implements MembersInjector<SeatAllocateAdapter> {
  public static void injectPreferences(SeatAllocateAdapter instance,
      DrarinexPreferences preferences) {
    // Must run before the adapter binds camera rows, since isOwnedCamera reads preferences.
    instance.preferences = preferences;
  }
}
