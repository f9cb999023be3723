/*
 * Supplies a Picasso instance by resolving a DrarinexImageDownloader and an LruCache and passing
 * both to DrarinexModule.providePicasso. get() delegates to provideInstance, which resolves the
 * two providers. proxyProvidePicasso then calls the module and rejects a null result.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final DrarinexModule module;

  private final Provider<DrarinexImageDownloader> drarinexImageDownloaderProvider;

  private final Provider<LruCache> lruCacheProvider;

  public DrarinexModule_ProvidePicassoFactory(DrarinexModule module,
      Provider<DrarinexImageDownloader> drarinexImageDownloaderProvider, Provider<LruCache> lruCacheProvider) {
    this.module = module;
    this.drarinexImageDownloaderProvider = drarinexImageDownloaderProvider;
    this.lruCacheProvider = lruCacheProvider;
  }

  @Override
  public Picasso get() {
    // This class holds no Picasso between calls; every get() calls the module method again.
    return provideInstance(module, drarinexImageDownloaderProvider, lruCacheProvider);
  }

  public static DrarinexModule_ProvidePicassoFactory create(DrarinexModule module,
      Provider<DrarinexImageDownloader> drarinexImageDownloaderProvider, Provider<LruCache> lruCacheProvider) {
    return new DrarinexModule_ProvidePicassoFactory(module, drarinexImageDownloaderProvider, lruCacheProvider);
  }

  public static Picasso provideInstance(DrarinexModule module,
      Provider<DrarinexImageDownloader> drarinexImageDownloaderProvider, Provider<LruCache> lruCacheProvider) {
    // The downloader is resolved before the cache, in argument order.
    return proxyProvidePicasso(module, drarinexImageDownloaderProvider.get(), lruCacheProvider.get());
  }

  public static Picasso proxyProvidePicasso(DrarinexModule instance,
      DrarinexImageDownloader downloader, LruCache cache) {
    Picasso picasso = instance.providePicasso(downloader, cache);
    // A null from the module becomes a NullPointerException carrying this message.
    Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
    return picasso;
  }
}
