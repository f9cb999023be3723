package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class HubFragment_MembersInjector implements MembersInjector<HubFragment> {
  /**
   * Sets the fields directly; the fragment's hubAPIClient and dbAdapter must stay visible to this
   * package.
   */
  public static void injectHubAPIClient(HubFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
