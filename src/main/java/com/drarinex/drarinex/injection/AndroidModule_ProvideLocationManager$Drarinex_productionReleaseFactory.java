/*
 * Wraps AndroidModule.provideLocationManager() as a Factory. All three ways of getting a
 * LocationManager (get(), provideInstance(), the proxy) call the module and reject null in the
 * same way.
 */
package com.drarinex.drarinex.injection;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory implements Factory<android.location.LocationManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.location.LocationManager get() {
    return proxyProvideLocationManager(module);
  }

  public static AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideLocationManager$Drarinex_productionReleaseFactory(module);
  }

  public static LocationManager provideInstance(AndroidModule module) {
    return proxyProvideLocationManager(module);
  }

  /**
   * Takes the module as an argument so it can be used without building a factory; each call asks
   * the module afresh.
   */
  public static android.location.LocationManager proxyProvideLocationManager(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
