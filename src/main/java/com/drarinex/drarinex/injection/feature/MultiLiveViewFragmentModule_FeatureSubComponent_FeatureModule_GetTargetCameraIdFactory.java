/*
 * Supplies the target camera id String for the multi live view player by asking the feature module
 * to read it from a MultiLiveViewPlayerFragment obtained through a provider. get() hands the
 * module and provider to provideInstance, which resolves the fragment and calls
 * proxyGetTargetCameraId. That method requires a non-null id and throws NullPointerException if
 * the module returns null.
 */
package com.drarinex.drarinex.injection.feature;

import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory implements Factory<String> {
  private final MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule module;

  /**
   * This provider is resolved on each get(), so the id is read from whatever fragment the provider
   * yields at that moment.
   */
  private final Provider<MultiLiveViewPlayerFragment> fragmentProvider;

  public MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory(
      MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<MultiLiveViewPlayerFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, fragmentProvider);
  }

  public static MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory create(
      MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<MultiLiveViewPlayerFragment> fragmentProvider) {
    return new MultiLiveViewFragmentModule_FeatureSubComponent_FeatureModule_GetTargetCameraIdFactory(module, fragmentProvider);
  }

  public static String provideInstance(
      MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule module,
      Provider<MultiLiveViewPlayerFragment> fragmentProvider) {
    return proxyGetTargetCameraId(module, fragmentProvider.get());
  }

  public static String proxyGetTargetCameraId(
      MultiLiveViewFragmentModule.FeatureSubComponent.FeatureModule instance,
      MultiLiveViewPlayerFragment fragment) {
    // For example, if the module's lookup on the fragment yields null, this line throws instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.getTargetCameraId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
