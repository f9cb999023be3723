/*
 * Resolves four providers and passes their values to
 * DrarinexAPIModule.provideDrarinexAPIErrorInterceptor, returning the result only if it is
 * non-null. The same construction is offered three ways: get() on a factory made by create() or
 * the constructor, provideInstance() with providers, and the proxy method with values already at
 * hand. A provider of this interceptor type is one of the inputs to the DrarinexAPIClient factory
 * in this package, so when that provider throws, client construction stops too.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.net.cammyapi.DrarinexAPIErrorInterceptor;
import com.drarinex.domain.DrarinexPreferences;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the DrarinexAPIErrorInterceptor from preferences, the Otto Bus, the DBAdapter and the
 * GeofenceManager. The interceptor therefore depends on the database and geofence layers, and
 * those must be buildable before any client that needs this interceptor.
 */
public final class DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory implements Factory<DrarinexAPIErrorInterceptor> {
  private final DrarinexAPIModule module;

  private final Provider<DrarinexPreferences> preferencesProvider;

  private final Provider<Bus> busProvider;

  /**
   * Like the other providers, this one is asked once per get(), so the interceptor receives
   * whatever DBAdapter the provider returns at that moment.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<GeofenceManager> geofenceManagerProvider;

  public DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory(DrarinexAPIModule module,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider) {  
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.busProvider = busProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public DrarinexAPIErrorInterceptor get() {  
    // Values are resolved in the order preferences, bus, DB adapter, geofence manager before the
    // module is called. If one provider throws, the later ones are not asked and no interceptor is
    // created.
    return Preconditions.checkNotNull(
        module.provideDrarinexAPIErrorInterceptor(preferencesProvider.get(), busProvider.get(), dbAdapterProvider.get(), geofenceManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory create(DrarinexAPIModule module,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider) {  
    return new DrarinexAPIModule_ProvideDrarinexAPIErrorInterceptorFactory(module, preferencesProvider, busProvider, dbAdapterProvider, geofenceManagerProvider);
  }

  public static DrarinexAPIErrorInterceptor provideInstance(DrarinexAPIModule module,
      Provider<DrarinexPreferences> preferencesProvider,
      Provider<Bus> busProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<GeofenceManager> geofenceManagerProvider) {
    // Static counterpart of get(), taking the module explicitly; it resolves the providers in the
    // same order.
    return proxyProvideDrarinexAPIErrorInterceptor(module, preferencesProvider.get(), busProvider.get(), dbAdapterProvider.get(), geofenceManagerProvider.get());
  }

  /**
   * Use this when the four values are already available. None of them is null-checked here; only
   * the returned interceptor is.
   */
  public static DrarinexAPIErrorInterceptor proxyProvideDrarinexAPIErrorInterceptor(DrarinexAPIModule instance,
      DrarinexPreferences preferences, Bus bus, DBAdapter dbAdapter, GeofenceManager geofenceManager) {
    return Preconditions.checkNotNull(
        instance.provideDrarinexAPIErrorInterceptor(preferences, bus, dbAdapter, geofenceManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
