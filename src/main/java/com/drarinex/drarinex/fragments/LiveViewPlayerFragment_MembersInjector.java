package com.drarinex.drarinex.fragments;

import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.LocalLiveViewManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

/**
 * Dagger setters for LiveViewPlayerFragment's dependencies: the camera API manager, the event bus,
 * file access and local live view. Each writes directly to a package-private field, so the fields
 * must keep those names and stay accessible from this package.
 */
public final class LiveViewPlayerFragment_MembersInjector
    implements MembersInjector<LiveViewPlayerFragment> {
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
    instance.localLiveViewManager = localLiveViewManager;
  }
}
