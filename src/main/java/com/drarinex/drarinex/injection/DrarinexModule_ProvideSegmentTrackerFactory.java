/*
 * Supplies an AnalyticsTracker that DrarinexModule.createAnalyticsTracker builds from
 * DrarinexPreferences taken from the injected provider. get() goes through provideInstance, which
 * resolves the preferences, and then proxyProvideSegmentTracker, which calls the module and throws
 * if the tracker is null.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.tool.tracker.AnalyticsTracker;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideSegmentTrackerFactory implements Factory<AnalyticsTracker> {
  private final DrarinexModule module;

  private final Provider<DrarinexPreferences> drarinexPreferencesProvider;

  public DrarinexModule_ProvideSegmentTrackerFactory(DrarinexModule module,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    this.module = module;
    this.drarinexPreferencesProvider = drarinexPreferencesProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Every call resolves the preferences and calls the module again; no tracker is cached here.
    return provideInstance(module, drarinexPreferencesProvider);
  }

  public static DrarinexModule_ProvideSegmentTrackerFactory create(DrarinexModule module,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return new DrarinexModule_ProvideSegmentTrackerFactory(module, drarinexPreferencesProvider);
  }

  public static AnalyticsTracker provideInstance(DrarinexModule module,
      Provider<DrarinexPreferences> drarinexPreferencesProvider) {
    return proxyProvideSegmentTracker(module, drarinexPreferencesProvider.get());
  }

  public static AnalyticsTracker proxyProvideSegmentTracker(DrarinexModule instance,
      DrarinexPreferences preferences) {
    AnalyticsTracker tracker = instance.createAnalyticsTracker(preferences);
    // A null from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
