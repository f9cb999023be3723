/*
 * Provides ConnectivityManager through a static proxy that calls
 * AndroidModule.provideConnectivityManager() and refuses null. The factory keeps only the module
 * reference passed at construction, and create() is a static shortcut to that constructor.
 */
package com.drarinex.drarinex.injection;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory implements Factory<android.net.ConnectivityManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.net.ConnectivityManager get() {
    // Nothing is cached here, so repeated get() calls each invoke the module method; whether they
    // return the same object depends on the module alone.
    return proxyProvideConnectivityManager(module);
  }

  public static AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideConnectivityManager$Drarinex_productionReleaseFactory(module);
  }

  public static ConnectivityManager provideInstance(AndroidModule module) {
    return proxyProvideConnectivityManager(module);
  }

  public static android.net.ConnectivityManager proxyProvideConnectivityManager(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
