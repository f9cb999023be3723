package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

public final class NvrCameraFragment_MembersInjector implements MembersInjector<NvrCameraFragment> {
  /**
   * Field injection: the fragment's hubAPIClient and dbAdapter must not be private.
   */
  public static void injectHubAPIClient(NvrCameraFragment instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }

  public static void injectDbAdapter(NvrCameraFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }
}
