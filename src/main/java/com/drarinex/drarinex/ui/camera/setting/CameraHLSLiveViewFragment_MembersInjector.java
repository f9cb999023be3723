package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Injects the API client and view model factory by direct assignment to non-private fields of the
 * fragment.
 */
public final class CameraHLSLiveViewFragment_MembersInjector implements MembersInjector<CameraHLSLiveViewFragment> {
  public static void injectDrarinexAPIClient(CameraHLSLiveViewFragment instance,
      DrarinexAPIClient drarinexAPIClient) {
    instance.drarinexAPIClient = drarinexAPIClient;
  }

  public static void injectViewModelFactory(CameraHLSLiveViewFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
