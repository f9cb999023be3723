/*
 * Hands out the DrarinexImageDownloader that the module builds. get() calls createInstance, which
 * calls proxyProvideImageDownloader, and that proxy invokes createImageDownloader and checks the
 * result for null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DrarinexImageDownloader from DrarinexModule.createImageDownloader with no injected inputs.
 * Every get() invokes the module method again.
 */
public final class DrarinexModule_ProvideImageDownloaderFactory implements Factory<DrarinexImageDownloader> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideImageDownloaderFactory(DrarinexModule module) {
    this.module = module;
  }

  /**
   * Stores only the module and creates no downloader until get() or createInstance is called.
   */
  public static DrarinexModule_ProvideImageDownloaderFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideImageDownloaderFactory(module);
  }

  public static DrarinexImageDownloader createInstance(DrarinexModule module) {
    return proxyProvideImageDownloader(module);
  }

  /**
   * checkNotNull turns a null downloader into a NullPointerException with the given message.
   */
  public static DrarinexImageDownloader proxyProvideImageDownloader(DrarinexModule instance) {
    return Preconditions.checkNotNull(instance.createImageDownloader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DrarinexImageDownloader get() {
    return createInstance(module);
  }
}
