/*
 * Wraps DrarinexModule.createCountDownManager as a Factory. The module and three providers are
 * stored at construction. Each get() reads the providers, calls the module method and checks that
 * the result is not null.
 */
package com.drarinex.drarinex.injection;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.data.net.syncFunctions.CountDownManager;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CountDownManager, built from the widget manager, alarm repository and
 * preferences.
 */
public final class DrarinexModule_ProvideCountDownManagerFactory implements Factory<CountDownManager> {
  /**
   * get() calls this module's createCountDownManager method, not a provide-named one.
   */
  private final DrarinexModule module;

  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public DrarinexModule_ProvideCountDownManagerFactory(
      DrarinexModule module,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    this.module = module;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call fetches the widget manager, alarm repository and preferences in that order and runs
   * createCountDownManager again. A null result throws NullPointerException with the message below
   * instead of being returned.
   */
  @Override
  public CountDownManager get() {
    return Preconditions.checkNotNull(
        module.createCountDownManager(
            appWidgetManagerProvider.get(), alarmRepositoryProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor; each call returns a new factory.
   */
  public static DrarinexModule_ProvideCountDownManagerFactory create(
      DrarinexModule module,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    return new DrarinexModule_ProvideCountDownManagerFactory(
        module, appWidgetManagerProvider, alarmRepositoryProvider, preferencesProvider);
  }
}
