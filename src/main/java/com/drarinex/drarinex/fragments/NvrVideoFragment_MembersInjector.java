package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.net.nvr.HubAPIClient;

import dagger.MembersInjector;

public final class NvrVideoFragment_MembersInjector implements MembersInjector<NvrVideoFragment> {
  /**
   * Sets the package-private hubClient field that inject() fills through the app component.
   */
  public static void injectHubClient(NvrVideoFragment instance, HubAPIClient hubClient) {
    instance.hubClient = hubClient;
  }
}
