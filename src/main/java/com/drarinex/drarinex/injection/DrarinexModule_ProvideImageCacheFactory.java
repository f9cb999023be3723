package com.drarinex.drarinex.injection;

import com.squareup.picasso.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Picasso's LruCache from DrarinexModule.createLruCache. Each get() calls the module method,
 * so sharing one cache depends on scoping outside this class.
 */
public final class DrarinexModule_ProvideImageCacheFactory implements Factory<LruCache> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideImageCacheFactory(DrarinexModule module) {
    this.module = module;
  }

  public static DrarinexModule_ProvideImageCacheFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideImageCacheFactory(module);
  }

  public static LruCache createInstance(DrarinexModule module) {
    return proxyProvideImageCache(module);
  }

  public static LruCache proxyProvideImageCache(DrarinexModule instance) {
    // A null cache from the module fails fast with NullPointerException.
    return Preconditions.checkNotNull(instance.createLruCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LruCache get() {
    return createInstance(module);
  }
}
