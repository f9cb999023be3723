package com.drarinex.drarinex.appwidgets;

import android.appwidget.AppWidgetManager;

import com.drarinex.data.db.DBAdapter;

import dagger.MembersInjector;

/**
 * Assigns the fragment's injected fields directly, so those fields must not be private.
 */
public final class AlarmAppWidgetConfigureFragment_MembersInjector implements MembersInjector<AlarmAppWidgetConfigureFragment> {

    public static void injectDbAdapter(AlarmAppWidgetConfigureFragment instance, DBAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectAppWidgetManager(
            AlarmAppWidgetConfigureFragment instance, AppWidgetManager appWidgetManager) {
        instance.appWidgetManager = appWidgetManager;
    }
}
