/*
 * Hands out the ClipboardManager that AndroidModule returns, wrapped as a Factory so it can be
 * requested on demand. get() and provideInstance() both route through
 * proxyProvideClipboardManager, the one method here that calls the module.
 */
package com.drarinex.drarinex.injection;

import android.content.ClipboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory implements Factory<android.content.ClipboardManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.content.ClipboardManager get() {
    return proxyProvideClipboardManager(module);
  }

  public static AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideClipboardManager$Drarinex_productionReleaseFactory(module);
  }

  public static ClipboardManager provideInstance(AndroidModule module) {
    return proxyProvideClipboardManager(module);
  }

  public static android.content.ClipboardManager proxyProvideClipboardManager(
      AndroidModule instance) {
    // A null from the module becomes a NullPointerException with this message, so it fails at
    // injection time rather than later where the manager is used.
    return Preconditions.checkNotNull(
        instance.provideClipboardManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
