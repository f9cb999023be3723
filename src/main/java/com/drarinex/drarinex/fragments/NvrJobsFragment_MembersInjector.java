package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

/**
 * Sets the three injected fields directly; they are package-private so this class in the same
 * package can reach them.
 */
public final class NvrJobsFragment_MembersInjector implements MembersInjector<NvrJobsFragment> {
  public static void injectDbAdapter(NvrJobsFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectPreferences(NvrJobsFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectHubClient(NvrJobsFragment instance, HubAPIClient hubClient) {
    instance.hubClient = hubClient;
  }
}
