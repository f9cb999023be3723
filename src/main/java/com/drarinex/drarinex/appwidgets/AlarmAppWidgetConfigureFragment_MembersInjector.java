/*
 * Dagger member injector for AlarmAppWidgetConfigureFragment. injectMembers takes one instance
 * from each provider at the moment it runs and writes them straight into the fragment's mDBAdapter
 * and mAppWidgetManager fields. The static inject methods let a caller set a single field
 * directly, without providers. Because the fields are assigned from outside the fragment, they
 * must stay non-private and in this package.
 */
package com.drarinex.drarinex.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmAppWidgetConfigureFragment_MembersInjector implements MembersInjector<AlarmAppWidgetConfigureFragment> {
    private final Provider<DBAdapter> dbAdapterProvider;
    private final Provider<AppWidgetManager> appWidgetManagerProvider;

    public AlarmAppWidgetConfigureFragment_MembersInjector(
            Provider<DBAdapter> dbAdapterProvider, Provider<AppWidgetManager> appWidgetManagerProvider) {
        this.dbAdapterProvider = dbAdapterProvider;
        this.appWidgetManagerProvider = appWidgetManagerProvider;
    }

    /**
     * Factory form of the constructor. The providers are stored here and not resolved until
     * injectMembers runs.
     */
    public static MembersInjector<AlarmAppWidgetConfigureFragment> create(
            Provider<DBAdapter> dbAdapterProvider, Provider<AppWidgetManager> appWidgetManagerProvider) {
        return new AlarmAppWidgetConfigureFragment_MembersInjector(dbAdapterProvider, appWidgetManagerProvider);
    }

    @Override
    public void injectMembers(AlarmAppWidgetConfigureFragment instance) {
        injectDbAdapter(instance, dbAdapterProvider.get());
        injectAppWidgetManager(instance, appWidgetManagerProvider.get());
    }

    public static void injectDbAdapter(AlarmAppWidgetConfigureFragment instance, DBAdapter dbAdapter) {
        instance.mDBAdapter = dbAdapter;
    }

    public static void injectAppWidgetManager(
            AlarmAppWidgetConfigureFragment instance, AppWidgetManager appWidgetManager) {
        instance.mAppWidgetManager = appWidgetManager;
    }
}
