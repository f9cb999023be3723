/*
 * Exposes the module's HTTP logging interceptor to the graph. get() goes through createInstance to
 * proxyProvideHttpLogInterceptor, which calls the module and checks the result for null.
 */
package com.drarinex.drarinex.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the HttpLoggingInterceptor from DrarinexModule.createHttpLogInterceptor. It has no
 * dependencies, so get() needs only the module.
 */
public final class DrarinexModule_ProvideHttpLogInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideHttpLogInterceptorFactory(DrarinexModule module) {
    this.module = module;
  }

  /**
   * Only stores the module, and nothing is built until get() or createInstance runs.
   */
  public static DrarinexModule_ProvideHttpLogInterceptorFactory create(DrarinexModule module) {
    return new DrarinexModule_ProvideHttpLogInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor createInstance(DrarinexModule module) {
    return proxyProvideHttpLogInterceptor(module);
  }

  /**
   * A null from createHttpLogInterceptor raises a NullPointerException with the given message, so
   * the graph never holds a null binding.
   */
  public static HttpLoggingInterceptor proxyProvideHttpLogInterceptor(DrarinexModule instance) {
    return Preconditions.checkNotNull(instance.createHttpLogInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpLoggingInterceptor get() {
    return createInstance(module);
  }
}
