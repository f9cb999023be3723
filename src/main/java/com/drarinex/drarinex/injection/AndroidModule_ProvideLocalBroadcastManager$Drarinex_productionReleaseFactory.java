/*
 * Provides the androidx LocalBroadcastManager from AndroidModule. get() on a factory instance and
 * the static provideInstance() reach the module only through proxyProvideLocalBroadcastManager, so
 * a null from the module ends in a NullPointerException here instead of being injected.
 */
package com.drarinex.drarinex.injection;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory implements Factory<androidx.localbroadcastmanager.content.LocalBroadcastManager> {
  private final AndroidModule module;

  /**
   * The module should be non-null: get() passes it to the proxy, which calls a method on it, so a
   * null module surfaces as a NullPointerException on the first get().
   */
  public AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory(
      AndroidModule module) {
    this.module = module;
  }

  @Override
  public androidx.localbroadcastmanager.content.LocalBroadcastManager get() {
    return proxyProvideLocalBroadcastManager(module);
  }

  public static AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideLocalBroadcastManager$Drarinex_productionReleaseFactory(module);
  }

  public static LocalBroadcastManager provideInstance(AndroidModule module) {
    return proxyProvideLocalBroadcastManager(module);
  }

  public static androidx.localbroadcastmanager.content.LocalBroadcastManager proxyProvideLocalBroadcastManager(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLocalBroadcastManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
