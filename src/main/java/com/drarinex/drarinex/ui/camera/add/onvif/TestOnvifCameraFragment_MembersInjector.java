package com.drarinex.drarinex.ui.camera.add.onvif;

import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;

import dagger.MembersInjector;

/**
 * Static setters assigning injected fields directly; callers must supply non-null values if the
 * fragment relies on them.
 */
public final class TestOnvifCameraFragment_MembersInjector implements MembersInjector<TestOnvifCameraFragment> {
  public static void injectFileAccessManager(TestOnvifCameraFragment instance,
      FileAccessManager fileAccessManager) {
    instance.fileAccessManager = fileAccessManager;
  }

  public static void injectDrarinexApiClient(TestOnvifCameraFragment instance,
      DrarinexAPIClient drarinexApiClient) {
    instance.drarinexApiClient = drarinexApiClient;
  }

  public static void injectViewModelFactory(TestOnvifCameraFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
