package com.drarinex.drarinex.injection;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.syncFunctions.CountDownManager;
import com.drarinex.data.db.DBAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CountDownManager, built from the widget manager, database adapter and
 * preferences.
 */
public final class DrarinexModule_ProvideCountDownManagerFactory implements Factory<CountDownManager> {
  private final DrarinexModule module;

  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<DrarinexPreferences> preferencesProvider;

  public DrarinexModule_ProvideCountDownManagerFactory(
      DrarinexModule module,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    this.module = module;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CountDownManager get() {
    // All three providers are resolved on every call, so unscoped dependencies are new each time.
    // A null result throws.
    return Preconditions.checkNotNull(
        module.provideCountDownManager(
            appWidgetManagerProvider.get(), dbAdapterProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DrarinexModule_ProvideCountDownManagerFactory create(
      DrarinexModule module,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<DBAdapter> dbAdapterProvider,
      Provider<DrarinexPreferences> preferencesProvider) {
    return new DrarinexModule_ProvideCountDownManagerFactory(
        module, appWidgetManagerProvider, dbAdapterProvider, preferencesProvider);
  }
}
