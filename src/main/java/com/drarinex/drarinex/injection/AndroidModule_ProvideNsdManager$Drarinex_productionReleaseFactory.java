/*
 * Supplies the NsdManager by asking AndroidModule for it through a static proxy that rejects null.
 * The factory's get() and the static provideInstance() are thin wrappers over that proxy.
 */
package com.drarinex.drarinex.injection;

import android.net.nsd.NsdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory implements Factory<android.net.nsd.NsdManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.net.nsd.NsdManager get() {
    // No value is stored between calls; each get() reaches the module once.
    return proxyProvideNsdManager(module);
  }

  public static AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideNsdManager$Drarinex_productionReleaseFactory(module);
  }

  public static NsdManager provideInstance(AndroidModule module) {
    return proxyProvideNsdManager(module);
  }

  public static android.net.nsd.NsdManager proxyProvideNsdManager(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNsdManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
