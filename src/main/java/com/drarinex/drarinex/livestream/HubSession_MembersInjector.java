/*
 * Sets a HubSession's connectionManager from a Dagger provider. injectMembers fetches one value
 * per call, and the static injectConnectionManager assigns the field directly so callers that
 * already hold a manager can skip the provider.
 */
package com.drarinex.drarinex.livestream;

import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HubSession_MembersInjector implements MembersInjector<HubSession> {
  private final Provider<PeerConnectionClientManager> connectionManagerProvider;

  public HubSession_MembersInjector(
      Provider<PeerConnectionClientManager> connectionManagerProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public void injectMembers(HubSession instance) {
    injectConnectionManager(instance, connectionManagerProvider.get());
  }

  public static void injectConnectionManager(
      HubSession instance, PeerConnectionClientManager connectionManager) {
    instance.connectionManager = connectionManager;
  }
}
