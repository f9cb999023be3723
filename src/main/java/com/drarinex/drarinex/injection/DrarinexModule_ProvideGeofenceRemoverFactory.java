/*
 * Supplies a GeofenceRemover from DrarinexModule.createGeofenceRemover, which takes no arguments,
 * so get() goes straight through provideGeofenceRemover to the module call.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.geofence.GeofenceRemover;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideGeofenceRemoverFactory implements Factory<GeofenceRemover> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideGeofenceRemoverFactory(DrarinexModule module) {  
    this.module = module;
  }

  public static DrarinexModule_ProvideGeofenceRemoverFactory create(DrarinexModule module) {  
    return new DrarinexModule_ProvideGeofenceRemoverFactory(module);
  }

  public static GeofenceRemover provideGeofenceRemover(DrarinexModule module) {
    return proxyProvideGeofenceRemover(module);
  }

  @Override public GeofenceRemover get() {    return provideGeofenceRemover(module);
  }

  public static GeofenceRemover proxyProvideGeofenceRemover(DrarinexModule instance) {
    // A null from the module becomes a NullPointerException with the fixed message; every get()
    // calls the module again because nothing is stored.
    return Preconditions.checkNotNull(instance.createGeofenceRemover(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
