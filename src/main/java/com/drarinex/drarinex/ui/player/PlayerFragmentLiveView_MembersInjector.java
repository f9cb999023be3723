/*
 * Static setters give a PlayerFragmentLiveView six dependencies by assigning them to its fields:
 * the Foscam API manager, the Otto event bus, app settings, the file access manager, the local
 * live-view manager and the API client. Each setter only stores its argument, so a null is stored
 * as given. The calls may come in any order, and calling one again replaces the earlier value.
 */
package com.drarinex.drarinex.ui.player;

import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.domain.AppSettings;
import com.squareup.otto.Bus;


public final class PlayerFragmentLiveView_MembersInjector {

  public static void injectFoscamApiManager(PlayerFragmentLiveView instance, FoscamAPIManager foscamAPIManager) { instance.foscamApiManager = foscamAPIManager; }

  public static void injectBus(PlayerFragmentLiveView instance, Bus bus) { instance.bus = bus; }

  public static void injectAppSettings(PlayerFragmentLiveView instance, AppSettings appSettings) {instance.appSettings = appSettings; }

  public static void injectFileAccessManager(PlayerFragmentLiveView instance, FileAccessManager fileAccessManager) { instance.fileAccessManager = fileAccessManager; }

  /**
   * The parameter name differs from the field, but the value lands in localLiveViewManager.
   */
  public static void injectLocalLiveViewManager(PlayerFragmentLiveView instance, LocalLiveViewManager localLiveViewManagerv) { instance.localLiveViewManager = localLiveViewManagerv; }

  public static void injectDrarinexApiClient(PlayerFragmentLiveView instance, DrarinexAPIClient drarinexAPIClient) { instance.drarinexApiClient = drarinexAPIClient; }
}
