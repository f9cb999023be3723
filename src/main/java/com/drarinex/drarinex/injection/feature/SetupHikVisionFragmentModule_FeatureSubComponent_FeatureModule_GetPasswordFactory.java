/*
 * Supplies the password String for the HikVision setup dialog by asking the feature module to read
 * it from a SetupHikVisionDialogFragment obtained through a provider. get() calls provideInstance,
 * which resolves the fragment, and then proxyGetPassword, which applies the null check. The
 * password must be non-null, while the username from the same fragment is passed on without a
 * check.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.camera.add.hikvision.SetupHikVisionDialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory implements Factory<String> {
  private final SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module;

  private final Provider<SetupHikVisionDialogFragment> fragmentProvider;

  public SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, fragmentProvider);
  }

  public static SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory create(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    return new SetupHikVisionFragmentModule_FeatureSubComponent_FeatureModule_GetPasswordFactory(module, fragmentProvider);
  }

  /**
   * Each call resolves the fragment again and reads the password anew, so no value is kept between
   * calls.
   */
  public static String provideInstance(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<SetupHikVisionDialogFragment> fragmentProvider) {
    return proxyGetPassword(module, fragmentProvider.get());
  }

  public static String proxyGetPassword(
      SetupHikVisionFragmentModule.FeatureSubComponent.FeatureModule instance,
      SetupHikVisionDialogFragment fragment) {
    // A null password makes checkNotNull throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.getPassword(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
