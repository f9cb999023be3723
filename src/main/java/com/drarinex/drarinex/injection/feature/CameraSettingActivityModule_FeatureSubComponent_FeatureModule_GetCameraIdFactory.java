/*
 * Supplies the String camera id for the camera setting screen by asking the feature module to read
 * it from a CameraSettingActivity obtained through a provider. get() passes the stored module and
 * provider to provideInstance, which resolves the activity and calls proxyGetCameraId. No null
 * check is applied on this path, so the value injected may be null.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.setting.CameraSettingActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory implements Factory<String> {
  /**
   * The module is held directly rather than through a provider, so the same module object serves
   * every get() call.
   */
  private final CameraSettingActivityModule.FeatureSubComponent.FeatureModule module;

  private final Provider<CameraSettingActivity> activityProvider;

  public CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory(
      CameraSettingActivityModule.FeatureSubComponent.FeatureModule module,
      Provider<CameraSettingActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, activityProvider);
  }

  public static CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory create(
      CameraSettingActivityModule.FeatureSubComponent.FeatureModule module,
      Provider<CameraSettingActivity> activityProvider) {
    return new CameraSettingActivityModule_FeatureSubComponent_FeatureModule_GetCameraIdFactory(module, activityProvider);
  }

  public static String provideInstance(
      CameraSettingActivityModule.FeatureSubComponent.FeatureModule module,
      Provider<CameraSettingActivity> activityProvider) {
    return proxyGetCameraId(module, activityProvider.get());
  }

  public static String proxyGetCameraId(
      CameraSettingActivityModule.FeatureSubComponent.FeatureModule instance,
      CameraSettingActivity activity) {
    // The camera id may be null, so it is passed on unchecked.
    return instance.getCameraId(activity);
  }
}
