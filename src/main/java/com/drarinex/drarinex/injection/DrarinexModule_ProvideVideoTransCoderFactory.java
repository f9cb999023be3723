/*
 * Supplies a VideoTransCoder from DrarinexModule.createVideoTransCoder, which takes no arguments,
 * so the factory holds only the module.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.utils.VideoTransCoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideVideoTransCoderFactory implements Factory<VideoTransCoder> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideVideoTransCoderFactory(DrarinexModule module) {
    this.module = module;
  }

  @Override
  public VideoTransCoder get() {
    // The provide and proxy methods are public static, so code holding a module can get a
    // VideoTransCoder without creating this factory.
    return provideVideoTransCoder(module);
  }

  public static DrarinexModule_ProvideVideoTransCoderFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideVideoTransCoderFactory(module);
  }

  public static VideoTransCoder provideVideoTransCoder(DrarinexModule module) {
    return proxyProvideVideoTransCoder(module);
  }

  public static VideoTransCoder proxyProvideVideoTransCoder(DrarinexModule module) {
    // Throws a NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(module.createVideoTransCoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
