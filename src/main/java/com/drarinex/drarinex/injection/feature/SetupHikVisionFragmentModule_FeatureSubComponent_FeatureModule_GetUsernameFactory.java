/*
 * Supplies the username String for the HikVision setup dialog by asking the feature module to read
 * it from a SetupHikVisionDialogFragment obtained through a provider. get() forwards the stored
 * module and provider to provideInstance, which resolves the fragment and calls proxyGetUsername.
 * Unlike the password from the same dialog, the username gets no null check, so injection points
 * may receive null.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory implements Factory<String> {
  private final SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module;

  /**
   * The fragment is resolved only inside provideInstance on each get(), never when the factory is
   * constructed.
   */
  private final Provider<SetupHikVisionDialogFragment> fragmentProvider;

  public SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, fragmentProvider);
  }

  public static SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory create(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    return new SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetUsernameFactory(module, fragmentProvider);
  }

  public static String provideInstance(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    // Whatever the module reads is returned as is, so an empty or null username reaches the caller
    // unchanged.
    return proxyGetUsername(module, fragmentProvider.get());
  }

  // The username may be null, so it is passed on unchecked.
  public static String proxyGetUsername(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule instance,
      SetupHikVisionDialogFragment fragment) {
    return instance.getUsername(fragment);
  }
}
