package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;

import dagger.MembersInjector;

public final class HubSession_MembersInjector implements MembersInjector<HubSession> {

  /**
   * Injects the peer connection manager into a HubSession's field.
   */
  public static void injectConnectionManager(
      HubSession instance, PeerConnectionClientManager connectionManager) {
    instance.connectionManager = connectionManager;
  }
}
