/*
 * Supplies an AlarmListUpdater by calling the module's createAlarmListUpdater, with no arguments,
 * on every get(), so nothing is cached here.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.ui.main.AlarmListUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrarinexModule_ProvideAlarmListUpdaterFactory implements Factory<AlarmListUpdater> {
  private final DrarinexModule module;

  public DrarinexModule_ProvideAlarmListUpdaterFactory(DrarinexModule module) {  
    this.module = module;
  }

  @Override
  public AlarmListUpdater get() {  
    return provideInstance(module);
  }

  public static AlarmListUpdater provideInstance(DrarinexModule module) {
    return proxyProvideAlarmListUpdater(module);
  }

  public static DrarinexModule_ProvideAlarmListUpdaterFactory create(DrarinexModule module) {  
    return new DrarinexModule_ProvideAlarmListUpdaterFactory(module);
  }

  public static AlarmListUpdater proxyProvideAlarmListUpdater(DrarinexModule instance) {
    // A null from createAlarmListUpdater raises a NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        instance.createAlarmListUpdater(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
