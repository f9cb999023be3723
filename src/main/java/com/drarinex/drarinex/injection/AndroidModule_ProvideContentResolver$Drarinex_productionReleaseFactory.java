/*
 * Exposes the ContentResolver from AndroidModule as a Factory. The instance method get() and the
 * static provideInstance() both go through proxyProvideContentResolver, which throws if the module
 * returns null.
 */
package com.drarinex.drarinex.injection;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory implements Factory<android.content.ContentResolver> {
  private final AndroidModule module;

  public AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.content.ContentResolver get() {
    return proxyProvideContentResolver(module);
  }

  public static AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideContentResolver$Drarinex_productionReleaseFactory(module);
  }

  /**
   * Static path for callers that hold the module but no factory object; it gives the same result
   * and the same null check as get().
   */
  public static ContentResolver provideInstance(AndroidModule module) {
    return proxyProvideContentResolver(module);
  }

  public static android.content.ContentResolver proxyProvideContentResolver(AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
