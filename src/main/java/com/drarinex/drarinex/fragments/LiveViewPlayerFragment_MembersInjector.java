/*
 * Implements Dagger's MembersInjector for LiveViewPlayerFragment. It holds providers for the
 * camera API manager, the event bus, the file access manager and the local live view manager. On
 * injectMembers it takes one value from each provider and writes it into the fragment through a
 * static setter.
 */
package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.LocalLiveViewManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveViewPlayerFragment_MembersInjector
    implements MembersInjector<LiveViewPlayerFragment> {
  private final Provider<FoscamAPIManager> foscamApiManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<FileAccessManager> fileAccessManagerProvider;

  private final Provider<LocalLiveViewManager> localLiveViewManagerProvider;

  public LiveViewPlayerFragment_MembersInjector(
      Provider<FoscamAPIManager> foscamApiManagerProvider, Provider<Bus> busProvider,
      Provider<FileAccessManager> fileAccessManagerProvider,
      Provider<LocalLiveViewManager> localLiveViewManagerProvider) {
    this.foscamApiManagerProvider = foscamApiManagerProvider;
    this.busProvider = busProvider;
    this.fileAccessManagerProvider = fileAccessManagerProvider;
    this.localLiveViewManagerProvider = localLiveViewManagerProvider;
  }

  @Override
  public void injectMembers(LiveViewPlayerFragment instance) {
    // get() is called once per provider on each injection, so whether instances are shared depends
    // on each provider's scope.
    setFoscamApiManager(instance, foscamApiManagerProvider.get());
    setBus(instance, busProvider.get());
    setFileAccessManager(instance, fileAccessManagerProvider.get());
    setLocalLiveViewManager(instance, localLiveViewManagerProvider.get());
  }

  public static void setFoscamApiManager(LiveViewPlayerFragment instance,
      FoscamAPIManager foscamApiManager) {
    instance.foscamApiManager = foscamApiManager;
  }

  public static void setBus(LiveViewPlayerFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void setFileAccessManager(LiveViewPlayerFragment instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void setLocalLiveViewManager(LiveViewPlayerFragment instance,
      LocalLiveViewManager localLiveViewManager) {
    // This setter writes the fragment's liveViewManager field, whose name differs from the
    // setter's name, so a rename of that field must be made here too.
    instance.liveViewManager = localLiveViewManager;
  }
}
