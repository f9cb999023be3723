/*
 * Supplies an AppWidgetManager to the dependency graph by calling
 * AndroidModule.provideAppWidgetManager() and rejecting a null result. get() and the static
 * provideInstance() both end in the same static proxy method, so the module call and the null
 * check exist in one place only.
 */
package com.drarinex.drarinex.injection;

import android.appwidget.AppWidgetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory implements Factory<android.appwidget.AppWidgetManager> {
  /**
   * The module is held for the factory's lifetime, but its result is not, so every get() call
   * reaches the module again.
   */
  private final AndroidModule module;

  public AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public android.appwidget.AppWidgetManager get() {
    return proxyProvideAppWidgetManager(module);
  }

  public static AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory create(AndroidModule module) {
    return new AndroidModule_ProvideAppWidgetManager$Drarinex_productionReleaseFactory(module);
  }

  public static AppWidgetManager provideInstance(AndroidModule module) {
    return proxyProvideAppWidgetManager(module);
  }

  public static android.appwidget.AppWidgetManager proxyProvideAppWidgetManager(
      AndroidModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAppWidgetManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
