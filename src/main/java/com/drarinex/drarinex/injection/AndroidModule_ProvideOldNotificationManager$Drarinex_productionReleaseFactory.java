/*
 * Provides the android.app.NotificationManager returned by
 * AndroidModule.provideOldNotificationManager(). get() and provideInstance() both delegate to the
 * static proxy, which throws NullPointerException if the module returns null.
 */
package com.drarinex.drarinex.injection;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory implements Factory<android.app.NotificationManager> {
  private final AndroidModule module;

  public AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory(
      AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.app.NotificationManager get() {
    return proxyProvideOldNotificationManager(module);
  }

  public static AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory create(
      AndroidModule module) {
    return new AndroidModule_ProvideOldNotificationManager$Drarinex_productionReleaseFactory(module);
  }

  public static NotificationManager provideInstance(AndroidModule module) {
    return proxyProvideOldNotificationManager(module);
  }

  /**
   * Callers that already have the module can use this directly; the result and the failure on null
   * are the same as through get().
   */
  public static android.app.NotificationManager proxyProvideOldNotificationManager(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOldNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
