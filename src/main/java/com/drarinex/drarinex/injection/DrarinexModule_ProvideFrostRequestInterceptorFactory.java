/*
 * Supplies a FrostAPIRequestInterceptor by passing the DrarinexPreferences from its provider to
 * DrarinexModule.createFrostApiRequestInterceptor. get() resolves the preferences each time, so
 * the module works with whatever preferences object the provider returns on that call. A null
 * interceptor makes Preconditions.checkNotNull throw NullPointerException.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.net.frostapi.FrostAPIRequestInterceptor;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideFrostRequestInterceptorFactory implements Factory<FrostAPIRequestInterceptor> {
  private final DrarinexModule module;

  /**
   * Held as a provider rather than an instance, so the preferences are fetched only when get()
   * runs, not when the factory is built.
   */
  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public DrarinexModule_ProvideFrostRequestInterceptorFactory(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    this.module = module;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  public static DrarinexModule_ProvideFrostRequestInterceptorFactory create(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    return new DrarinexModule_ProvideFrostRequestInterceptorFactory(module, drarinexPreferencesProvider);
  }

  public static FrostAPIRequestInterceptor provideFrostRequestInterceptor(DrarinexModule module, Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return proxyProvideFrostRequestInterceptor(module, drarinexPreferencesProvider.get());
  }

  @Override public FrostAPIRequestInterceptor get() {    return provideFrostRequestInterceptor(module, drarinexPreferencesProvider);
  }

  /**
   * Can be called with preferences already in hand, skipping the provider entirely.
   */
  public static FrostAPIRequestInterceptor proxyProvideFrostRequestInterceptor(DrarinexModule instance, DrarinexPreferences drarinexPreferences) {
    return Preconditions.checkNotNull(instance.createFrostApiRequestInterceptor(drarinexPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

}
