package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class HubListFragment_MembersInjector implements MembersInjector<HubListFragment> {
  /**
   * Plain field writes; there are no null checks, so whatever the graph supplies is stored as is.
   */
  public static void injectHubAPIClient(HubListFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubListFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
