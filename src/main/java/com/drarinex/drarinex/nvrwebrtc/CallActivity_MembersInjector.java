package com.drarinex.drarinex.nvrwebrtc;

import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

public final class CallActivity_MembersInjector implements MembersInjector<CallActivity> {
  public static void injectRestSignalClient(
      CallActivity instance, RestSignalClient restSignalClient) {
    instance.restSignalClient = restSignalClient;
  }

  public static void injectHubAPIClient(
      CallActivity instance, HubAPIClient hubAPIClient) {
    instance.hubAPIClient = hubAPIClient;
  }
}
