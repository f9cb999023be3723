/*
 * Supplies a GeofenceManager from DrarinexModule.createGeofenceManager, which needs six inputs:
 * Context, GeofenceRemover, GeofenceRequester, LocationManager, DBAdapter and DrarinexPreferences.
 * get() passes the stored providers to provideGeofenceManager, which resolves them in that order
 * and hands the instances to proxyProvideGeofenceManager. There the module is called, and a null
 * manager raises NullPointerException. The remover and requester are themselves made by the module
 * methods createGeofenceRemover and createGeofenceRequester, but here they arrive only through
 * their providers. No result is cached, so each get() repeats all six lookups.
 */
package com.drarinex.drarinex.injection;

import android.content.Context;
import android.location.LocationManager;

import com.drarinex.drarinex.tool.geofence.GeofenceRemover;
import com.drarinex.drarinex.tool.geofence.GeofenceRequester;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideGeofenceManagerFactory implements Factory<GeofenceManager> {
  private final DrarinexModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GeofenceRemover> geofenceRemoverProvider;

  private final Provider<GeofenceRequester> geofenceRequesterProvider;

  /**
   * LocationManager is the Android location system service, received ready-made from its provider.
   */
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  /**
   * Only stores the providers; a null provider is not caught until get() dereferences it.
   */
  public DrarinexModule_ProvideGeofenceManagerFactory(DrarinexModule module, Provider<Context> contextProvider, Provider<GeofenceRemover> geofenceRemoverProvider, Provider<GeofenceRequester> geofenceRequesterProvider, Provider<LocationManager> locationManagerProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.geofenceRemoverProvider = geofenceRemoverProvider;
    this.geofenceRequesterProvider = geofenceRequesterProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  public static DrarinexModule_ProvideGeofenceManagerFactory create(DrarinexModule module, Provider<Context> contextProvider, Provider<GeofenceRemover> geofenceRemoverProvider, Provider<GeofenceRequester> geofenceRequesterProvider, Provider<LocationManager> locationManagerProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {  
    return new DrarinexModule_ProvideGeofenceManagerFactory(module, contextProvider, geofenceRemoverProvider, geofenceRequesterProvider, locationManagerProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  public static GeofenceManager provideGeofenceManager(DrarinexModule module, Provider<Context> contextProvider, Provider<GeofenceRemover> geofenceRemoverProvider, Provider<GeofenceRequester> geofenceRequesterProvider, Provider<LocationManager> locationManagerProvider, Provider<DBAdapter> dbAdapterProvider, Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    // The six provider calls run left to right; the first one to throw stops the rest, and the
    // module is never called.
    return proxyProvideGeofenceManager(module, contextProvider.get(), geofenceRemoverProvider.get(), geofenceRequesterProvider.get(), locationManagerProvider.get(), dbAdapterProvider.get(), drarinexPreferencesProvider.get());
  }

  @Override public GeofenceManager get() {    return provideGeofenceManager(module, contextProvider, geofenceRemoverProvider, geofenceRequesterProvider, locationManagerProvider, dbAdapterProvider, drarinexPreferencesProvider);
  }

  /**
   * A caller holding all six instances can use this directly and skip the providers.
   */
  public static GeofenceManager proxyProvideGeofenceManager(DrarinexModule instance, Context context, GeofenceRemover geofenceRemover, GeofenceRequester geofenceRequester, LocationManager locationManager, DBAdapter dbAdapter, DrarinexPreferences drarinexPreferences) {
    return Preconditions.checkNotNull(instance.createGeofenceManager(context, geofenceRemover, geofenceRequester, locationManager, dbAdapter, drarinexPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

}
