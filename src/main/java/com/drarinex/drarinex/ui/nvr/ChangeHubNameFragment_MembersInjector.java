package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.domain.DrarinexPreferences;

import dagger.MembersInjector;

/**
 * Sets each injected field directly; this only works because the fields are package-private.
 */
public final class ChangeHubNameFragment_MembersInjector implements MembersInjector<ChangeHubNameFragment> {
  public static void injectPreferences(ChangeHubNameFragment instance,
      DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDbAdapter(ChangeHubNameFragment instance, DBAdapter dbAdapter) {
    instance.dbAdapter = dbAdapter;
  }

  public static void injectHubApiClient(ChangeHubNameFragment instance,
      HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }
}
