/*
 * Supplies a GeofenceRequester by fetching a DBAdapter from its provider and passing it to
 * DrarinexModule.createGeofenceRequester, with Preconditions.checkNotNull rejecting a null
 * requester.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.geofence.GeofenceRequester;
import com.drarinex.data.db.DBAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideGeofenceRequesterFactory implements Factory<GeofenceRequester> {
  private final DrarinexModule module;

  private final Provider<DBAdapter> dbAdapterProvider;

  public DrarinexModule_ProvideGeofenceRequesterFactory(DrarinexModule module, Provider<DBAdapter> dbAdapterProvider) {  
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static DrarinexModule_ProvideGeofenceRequesterFactory create(DrarinexModule module, Provider<DBAdapter> dbAdapterProvider) {  
    return new DrarinexModule_ProvideGeofenceRequesterFactory(module, dbAdapterProvider);
  }

  public static GeofenceRequester provideGeofenceRequester(DrarinexModule module, Provider<DBAdapter> dbAdapterProvider) {
    // The adapter is fetched anew on each call, so a failure in its provider stops the requester
    // from being built.
    return proxyProvideGeofenceRequester(module, dbAdapterProvider.get());
  }

  @Override public GeofenceRequester get() {    return provideGeofenceRequester(module, dbAdapterProvider);
  }

  /**
   * Lets a caller that already holds a DBAdapter build the requester without a provider.
   */
  public static GeofenceRequester proxyProvideGeofenceRequester(DrarinexModule instance, DBAdapter dbAdapter) {
    return Preconditions.checkNotNull(instance.createGeofenceRequester(dbAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }

}
