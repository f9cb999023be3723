package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

/**
 * Field setters used by the Dagger component to fill the fragment's package-private dependencies.
 * They run from inject(), before any of the fields are used.
 */
public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
  public static void setDbAdapter(HubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void setPreferences(HubFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void setApiClient(HubFragment instance, HubAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
