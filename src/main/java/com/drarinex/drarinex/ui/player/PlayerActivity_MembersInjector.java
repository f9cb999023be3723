package com.drarinex.drarinex.ui.player;

import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider;

  public PlayerActivity_MembersInjector(Provider<PeerConnectionClientManager> peerConnectionClientManagerProvider) {
    this.peerConnectionClientManagerProvider = peerConnectionClientManagerProvider;
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    injectPeerConnectionClientManager(instance, peerConnectionClientManagerProvider.get());
  }

  public static void injectPeerConnectionClientManager(PlayerActivity instance, PeerConnectionClientManager peerConnectionClientManager) {
    instance.peerConnectionClientManager = peerConnectionClientManager;
  }
}
