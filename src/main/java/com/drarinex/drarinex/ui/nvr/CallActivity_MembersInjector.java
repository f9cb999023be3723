package com.drarinex.drarinex.ui.nvr;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;

import dagger.MembersInjector;

/**
 * Sets the injected fields on the activity; they must be set before connect() runs in onCreate.
 */
public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  public static void injectRestSignalClient(CallActivity instance, RestSignalClient restSignalClient) {
    instance.restSignalClient = restSignalClient;
  }

  public static void injectHubApiClient(CallActivity instance, HubAPIClient hubApiClient) {
    instance.hubApiClient = hubApiClient;
  }
}
