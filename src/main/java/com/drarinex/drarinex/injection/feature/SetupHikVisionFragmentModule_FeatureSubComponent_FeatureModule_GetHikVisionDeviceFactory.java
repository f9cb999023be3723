/*
 * Supplies the HikVisionDevice for the HikVision setup dialog by asking the feature module to get
 * it from a SetupHikVisionDialogFragment obtained through a provider. get() passes the stored
 * module and fragment provider to provideInstance, which resolves the fragment.
 * proxyGetHikVisionDevice then calls the module and rejects a null device with
 * NullPointerException. The module is stored as an object, not behind a provider, so every call
 * uses the same module instance.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;
import com.drarinex.domain.dtos.HikVisionDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory implements Factory<HikVisionDevice> {
  private final SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module;

  private final Provider<SetupHikVisionDialogFragment> fragmentProvider;

  public SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public HikVisionDevice get() {
    return provideInstance(module, fragmentProvider);
  }

  public static SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory create(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    return new SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetHikVisionDeviceFactory(module, fragmentProvider);
  }

  public static HikVisionDevice provideInstance(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    // The fragment is resolved only when a device is requested, so its provider must be able to
    // supply it at that point.
    return proxyGetHikVisionDevice(module, fragmentProvider.get());
  }

  public static HikVisionDevice proxyGetHikVisionDevice(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule instance,
      SetupHikVisionDialogFragment fragment) {
    // A null from getHikVisionDevice becomes a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.getHikVisionDevice(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
