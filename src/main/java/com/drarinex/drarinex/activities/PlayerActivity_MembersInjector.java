/*
 * Assigns PlayerActivity's single PeerConnectionClientManager field from a provider: the
 * constructor keeps the provider, and injectMembers fetches a value and passes it to the static
 * setter, which stores it in the package-private field that onResume and onPause use.
 */
package com.drarinex.drarinex.activities;

import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  @Override
  public void injectMembers(PlayerActivity instance) {
    setPeerConnectionClientManager(instance, peerConnectionClientManagerProvider.get());
  }

  private final Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;

  public PlayerActivity_MembersInjector(
      Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider) {
    this.peerConnectionClientManagerProvider = peerConnectionClientManagerProvider;
  }

  public static void setPeerConnectionClientManager(PlayerActivity instance,
      PeerConnectionClientManager peerConnectionClientManager) {
    instance.peerConnectionClientManager = peerConnectionClientManager;
  }
}
