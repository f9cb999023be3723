/*
 * Builds a TimeLineUpdater by taking a DBAdapter and a Bus from their providers and passing both
 * to DrarinexModule.createTimeLineUpdater. get() calls the static provide method, which turns the
 * providers into plain objects. That method then calls the static proxy, which invokes the module
 * and rejects a null result. Code that already holds a DBAdapter and a Bus can call the proxy
 * directly and skip the providers.
 */
package com.drarinex.drarinex.injection;

import com.drarinex.drarinex.ui.main.TimeLineUpdater;
import com.drarinex.data.db.DBAdapter;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrarinexModule_ProvideTimeLineListUpdaterFactory implements Factory<TimeLineUpdater> {
  /**
   * Module instance whose createTimeLineUpdater does the actual construction; kept for the
   * factory's whole lifetime.
   */
  private final DrarinexModule module;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<Bus> busProvider;

  public DrarinexModule_ProvideTimeLineListUpdaterFactory(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
    this.busProvider = busProvider;
  }

  @Override
  public TimeLineUpdater get() {
    // Each call resolves both providers again and invokes the module anew; this factory keeps no
    // instance between calls.
    return provideTimeLineListUpdater(module, dbAdapterProvider, busProvider);
  }

  public static DrarinexModule_ProvideTimeLineListUpdaterFactory create(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<Bus> busProvider) {
    return new DrarinexModule_ProvideTimeLineListUpdaterFactory(module, dbAdapterProvider, busProvider);
  }

  public static TimeLineUpdater provideTimeLineListUpdater(DrarinexModule module,
      Provider<DBAdapter> dbAdapterProvider, Provider<Bus> busProvider) {
    // Java evaluates arguments left to right, so the DBAdapter provider is asked before the Bus
    // provider.
    return proxyProvideTimeLineListUpdater(module, dbAdapterProvider.get(), busProvider.get());
  }

  public static TimeLineUpdater proxyProvideTimeLineListUpdater(DrarinexModule module,
      DBAdapter dbAdapter, Bus bus) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.createTimeLineUpdater(dbAdapter, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
