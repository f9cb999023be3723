/*
 * Fills CameraOnvifLiveViewFragment's view-model factory and ONVIF live-view connection manager
 * from two Providers. injectMembers takes a fresh value from each provider per call and passes it
 * to a static setter that assigns the package-private field directly.
 */
package com.drarinex.drarinex.ui.camera.setting;

import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraOnvifLiveViewFragment_MembersInjector implements MembersInjector<CameraOnvifLiveViewFragment> {
  private final Provider<DrarinexViewModelFactory> viewModelFactory;
  private final Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManager;

  public CameraOnvifLiveViewFragment_MembersInjector(
      Provider<DrarinexViewModelFactory> viewModelFactory,
      Provider<OnvifLiveViewConnectionManager> onvifLiveViewConnectionManager) {
    this.viewModelFactory = viewModelFactory;
    this.onvifLiveViewConnectionManager = onvifLiveViewConnectionManager;
  }

  @Override
  public void injectMembers(CameraOnvifLiveViewFragment instance) {
    // The factory is set before the connection manager. Each get() is a separate call, so whether
    // the two injections share an instance depends on the provider.
    injectViewModelFactory(instance, viewModelFactory.get());
    injectConnectionManager(instance, onvifLiveViewConnectionManager.get());
  }

  public static void injectViewModelFactory(CameraOnvifLiveViewFragment instance, DrarinexViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The method name differs from the field's name; it assigns onvifLiveViewConnectionManager.
   */
  public static void injectConnectionManager(CameraOnvifLiveViewFragment instance,
      OnvifLiveViewConnectionManager onvifLiveViewConnectionManager) {
    instance.onvifLiveViewConnectionManager = onvifLiveViewConnectionManager;
  }
}
