package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class HubCameraScanFragment_MembersInjector implements MembersInjector<HubCameraScanFragment> {
  /**
   * Static setters that write straight into the fragment's fields; the fragment has to keep
   * hubAPIClient and dbAdapter non-private for this to compile.
   */
  public static void injectHubAPIClient(HubCameraScanFragment instance,
      HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(HubCameraScanFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
