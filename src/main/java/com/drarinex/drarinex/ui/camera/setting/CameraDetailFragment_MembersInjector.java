package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.RemoteConfig;

import dagger.MembersInjector;

/**
 * Sets the view model factory and remote config fields directly; neither may be private in the
 * fragment.
 */
public final class CameraDetailFragment_MembersInjector implements MembersInjector<CameraDetailFragment> {
  public static void injectViewModelFactory(CameraDetailFragment instance,
      DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRemoteConfig(CameraDetailFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
