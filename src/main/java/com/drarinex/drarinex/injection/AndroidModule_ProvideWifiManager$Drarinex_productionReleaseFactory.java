/*
 * Provides WifiManager from AndroidModule through a static proxy that refuses null. The factory
 * object, built by the constructor or create(), does nothing on get() except pass its stored
 * module to that proxy.
 */
package com.drarinex.drarinex.injection;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory implements Factory<android.net.wifi.WifiManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.net.wifi.WifiManager get() {
    return proxyProvideWifiManager(module);
  }

  public static AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideWifiManager$Drarinex_productionReleaseFactory(module);
  }

  public static WifiManager provideInstance(AndroidModule module) {
    return proxyProvideWifiManager(module);
  }

  public static android.net.wifi.WifiManager proxyProvideWifiManager(AndroidModule instance) {
    // A null here throws NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(
        instance.provideWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
