/*
 * Dagger member injector for AlarmAppWidgetUpdateJobIntentService, filling five fields: database
 * adapter, preferences, app widget manager, widget updater and alarm repository. injectMembers
 * calls get() on each provider in that order and passes each result to the matching static inject
 * method, which writes the service field directly. The static methods can also be used alone to
 * set one field without providers. Because the fields are assigned from this class, they must stay
 * non-private and visible in this package.
 */
package com.drarinex.drarinex.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmAppWidgetUpdateJobIntentService_MembersInjector implements MembersInjector<AlarmAppWidgetUpdateJobIntentService> {

    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<DrarinexPreferences> preferencesProvider;
    private final Provider<AppWidgetManager> appWidgetManagerProvider;
    private final Provider<AlarmAppWidgetUpdater> updaterProvider;
    private final Provider<AlarmRepository> alarmRepositoryProvider;

    public AlarmAppWidgetUpdateJobIntentService_MembersInjector(Provider<DBAdapter> dbAdapterProvider,
            Provider<DrarinexPreferences> preferencesProvider, Provider<AppWidgetManager> appWidgetManagerProvider,
            Provider<AlarmAppWidgetUpdater> updaterProvider, Provider<AlarmRepository> alarmRepositoryProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
        this.preferencesProvider = preferencesProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
        this.updaterProvider = updaterProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
    }

    @Override
    public void injectMembers(AlarmAppWidgetUpdateJobIntentService instance) {
        // Providers are resolved here, at injection time, not when the injector is built. If one
        // get() throws, the fields after it stay unset.
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectAppWidgetManager(instance, appWidgetManagerProvider.get());
        injectUpdater(instance, updaterProvider.get());
        injectAlarmRepository(instance, alarmRepositoryProvider.get());
    }

    public static void injectDbAdapter(AlarmAppWidgetUpdateJobIntentService instance, DBAdapter dbAdapter) {
        instance.dBAdapter = dbAdapter;
    }

    public static void injectPreferences(AlarmAppWidgetUpdateJobIntentService instance, DrarinexPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectAppWidgetManager(
            AlarmAppWidgetUpdateJobIntentService instance, AppWidgetManager appWidgetManager) {
        instance.appWidgetManager = appWidgetManager;
    }

    public static void injectUpdater(
            AlarmAppWidgetUpdateJobIntentService instance, AlarmAppWidgetUpdater updater) {
        // The updater's value goes into the field named alarmAppWidgetUpdater.
        instance.alarmAppWidgetUpdater = updater;
    }

    public static void injectAlarmRepository(AlarmAppWidgetUpdateJobIntentService instance, AlarmRepository alarmRepository) {
        instance.alarmRepository = alarmRepository;
    }
}
