package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

/**
 * Dagger setters for HubListFragment's package-private fields, applied by the app component's
 * inject(this).
 */
public final class HubListFragment_MembersInjector implements MembersInjector<HubListFragment> {
  public static void setDbAdapter(HubListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void setPreferences(HubListFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setApiClient(HubListFragment instance, HubAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
